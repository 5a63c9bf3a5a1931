/*
 * Turns a web service reply into ValidationListener callbacks. onStart and onNoResponse pass
 * straight through; onSuccess forwards the raw text, then parses it as XML and reads OperationCode
 * from the first RS element, where 0000 becomes onReset and any other code goes to onResult with
 * the message. A null reply, one without <RS>, an unparsable document or any exception becomes
 * onNoResponse.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class SandboxRequestHandler implements WebServiceCallback
{
    private final ValidationListener flowListener;

    SandboxRequestHandler(ValidationListener flowListener)
    {
        this.flowListener = flowListener;
    }

    @Override
    public void onStart()
    {
        this.flowListener.onStart();
    }

    @Override
    public void onSuccess(String response)
    {
        try
        {
            if(response == null)
            {
                this.flowListener.onNoResponse();
                return;
            }

            // The raw text is forwarded before it is checked, so a reply without <RS> produces
            // onSuccess followed by onNoResponse.
            this.flowListener.onSuccess(response);
            if(!response.contains("<RS>"))
            {
                this.flowListener.onNoResponse();
                return;
            }

            XmlParser parser = new XmlParser();
            Document document = parser.parseXml(response);
            if(document != null)
            {
                NodeList nodeList = document.getElementsByTagName(ISDKConstants.KEY_ITEM);
                if(nodeList != null)
                {
                    Element ele = (Element) nodeList.item(0);
                    String status = parser.getElementText(ele,ISDKConstants.KEY_STATUS);
                    String errorCode = parser.getElementText(ele,ISDKConstants.KEY_OPCODE);
                    String errorMessage = parser.getElementText(ele,ISDKConstants.KEY_MSG);
                    // Logged at error level on every parsed reply, whatever the outcome.
                    Logger.logError("SMA : ",status+errorCode+errorMessage);

                    // A missing OperationCode throws here, and the catch turns it into
                    // onNoResponse.
                    if(errorCode.equals("0000"))
                        this.flowListener.onReset();
                    else this.flowListener.onResult(errorCode,errorMessage);
                }
                return;
            }
            this.flowListener.onNoResponse();
        }
        catch(Exception e)
        {
            Logger.logError("Error Occured in ISDK::InitSDKFlow::parseSandBoxRequest : ", e.toString());
            this.flowListener.onNoResponse();
        }
    }

    @Override
    public void onNoResponse()
    {
        this.flowListener.onNoResponse();
    }

    /**
     * Unlike the other callbacks, onCompromised is not passed on to the flow listener.
     */
    @Override
    public void onCompromised() { }
}
