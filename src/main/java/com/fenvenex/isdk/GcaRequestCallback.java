/*
 * Reads the reply to a GCA generation request and reports it to a GenerateGcaCallback. Status "0"
 * hands over the three auth characters and the card number from the first item of the reply. A
 * non-zero status passes that code with an empty message. A reply that does not parse, an empty or
 * null reply, a missing reply and any exception all report an empty code with
 * ISDKConstants.standardErrorMsg. Callers can therefore tell a server refusal, which has a code,
 * from a transport or parse failure, which has an empty code.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class GcaRequestCallback implements WebServiceCallback {

    private final Context context;
    private final GenerateGcaCallback callback;

    GcaRequestCallback(Context context, GenerateGcaCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        PaymentSdkFlow.showProgressDialog(context);
        callback.onStart();
    }

    @Override
    public void onSuccess(String response) {
        try {
            PaymentSdkFlow.hideProgressDialog();


            if (response != null) {
                callback.onSuccess(response);
                if (response.length() > 0) {
                    XmlParser parser = new XmlParser();
                    Document doc = parser.parseXml(response);
                    // A reply that parses to no document is reported with an empty code and the
                    // standard error message.
                    if(doc != null) {
                        Element e = (Element) doc.getElementsByTagName(ISDKConstants.KEY_ITEM).item(0);

                        // All four values are read before the status check, whatever the status
                        // is; only the success branch uses them.
                        String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);
                        String authChar1 = parser.getElementText(e, ISDKConstants.KEY_AuthChar1);
                        String authChar2 = parser.getElementText(e, ISDKConstants.KEY_AuthChar2);
                        String authChar3 = parser.getElementText(e, ISDKConstants.KEY_AuthChar3);
                        String cardNo = parser.getElementText(e, ISDKConstants.KEY_CARD_NO);

                        if (statusCode.equals("0")) {
                            callback.onGcaGenerated(authChar1, authChar2, authChar3, cardNo);
                        } else {
                            // The server's code is returned with an empty message; no message text
                            // is read from the reply.
                            callback.onGcaFailed(statusCode, "");
                        }
                    } else {
                        callback.onGcaFailed("", ISDKConstants.standardErrorMsg);
                    }
                } else {
                    callback.onGcaFailed("", ISDKConstants.standardErrorMsg);
                }
            } else {
                callback.onGcaFailed("", ISDKConstants.standardErrorMsg);
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDK::InitSDKFlow::makeGenerateGCARequest : ", e.toString());
            callback.onGcaFailed("", ISDKConstants.standardErrorMsg);
        }
    }

    @Override
    public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        // With no reply, the toast is followed by the same empty code and standard message that a
        // parse failure reports.
        callback.onGcaFailed("", ISDKConstants.standardErrorMsg);
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
