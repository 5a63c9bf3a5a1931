/*
 * Reads the reply of a registration status check and reports one of three outcomes to a
 * ResultCallback. Status "0" passes the mobile number from the first item to showMessage. Status
 * "3" reads the registration number and passes it to setStatus. Anything else, including a null or
 * empty reply, a missing reply or an exception, calls reset. The progress dialog is shown on start
 * and hidden on each reply, and a compromised result is passed on as onCompromised.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class UserRegistrationCallback implements WebServiceCallback {

    private final Context context;
    private final ResultCallback callback;

    UserRegistrationCallback(Context context, ResultCallback callback) {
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
                // The raw reply reaches the caller before it is parsed, for every non-null reply.
                callback.onSuccess(response);
                if (response.length() > 0) {
                    XmlParser parser = new XmlParser();
                    Document doc = parser.parseXml(response);
                    // The full reply is written to the error log for every non-empty reply,
                    // whatever its status.
                    Logger.logError("#### User Registration", response);

                    NodeList nl = (doc != null) ? doc.getElementsByTagName(ISDKConstants.KEY_ITEM) : null;
                    Element e = (Element) nl.item(0);

                    String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);
                    // Read before the status check, although only status "0" uses it.
                    String mobileNo = parser.getElementText(e, ISDKConstants.KEY_MOBILENO);

                    if (statusCode.equals("0")) {
                        callback.showMessage(mobileNo);
                    } else if (statusCode.equals("3")) {
                        // The registration number is read only for status "3".
                        String regNo = parser.getElementText(e, ISDKConstants.KEY_REGNO);
                        callback.setStatus(regNo);
                    } else {
                        // reset is the single failure path, so a status such as "1" and a parse
                        // failure look the same to the caller.
                        callback.reset();
                    }
                } else {
                    callback.reset();
                }
            } else {
                callback.reset();
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in checkUsersRegistrationStatusPOSTSMS : ", e.toString());
            callback.reset();
        }
    }

    @Override
    public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        callback.reset();
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
