/*
 * Reads the reply of a request whose success is reported through onMpinSet, and reports to an
 * ErrorCallback. The progress dialog is shown on start and hidden on each reply. Status "0" in the
 * first item calls onMpinSet, and any other status passes the server message to onError. A null or
 * empty reply, a missing reply and any exception report ISDKConstants.standardErrorMsg instead. A
 * compromised result is passed on as onCompromised.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class SetMpinCallback implements WebServiceCallback {

    private final Context context;
    private final ErrorCallback callback;

    SetMpinCallback(Context context, ErrorCallback callback) {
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
                // For any non-null reply, the raw reply reaches the caller before onMpinSet or
                // onError.
                callback.onSuccess(response);
                if (response.length() > 0) {
                    XmlParser parser = new XmlParser();
                    Document doc = parser.parseXml(response);

                    NodeList nl = (doc != null) ? doc.getElementsByTagName(ISDKConstants.KEY_ITEM) : null;
                    Element e = (Element) nl.item(0);

                    String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);
                    String message = parser.getElementText(e, ISDKConstants.KEY_MESSAGE);

                    // Only "0" is success, and the code is not trimmed here, so " 0" goes to
                    // onError.
                    if (statusCode.equals("0")) {
                        callback.onMpinSet();

                    } else {
                        // The server's message is passed on as is; only transport or parse
                        // failures fall back to the standard message.
                        callback.onError(message);

                    }
                } else {
                    callback.onError(ISDKConstants.standardErrorMsg);
                }
            } else {
                callback.onError(ISDKConstants.standardErrorMsg);
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDK::MakePaymentSDKFlow::setUserMPIN : ", e.toString());
            callback.onError(ISDKConstants.standardErrorMsg);
        }
    }

    @Override
    public void onNoResponse() {
        // With no reply, the toast is shown and the dialog hidden, and then the standard error is
        // reported.
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        callback.onError(ISDKConstants.standardErrorMsg);
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }


}
