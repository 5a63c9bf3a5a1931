/*
 * Reads the reply to a collect-pay request and, when the request is accepted, starts the status
 * poll. For status "0", the transaction id and date come from the first item, and
 * PaymentSdkFlow.checkCollectPayRequestStatus is called with attempt 0 and the same
 * CollectPayResultCallback. Any other status reports the server message through onError. A null or
 * empty reply, a missing reply or an exception reports ISDKConstants.standardErrorMsg. A
 * compromised result hides the dialog and is passed on.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class PaymentRequestCallback implements WebServiceCallback {

    private final Context context;
    private final CollectPayResultCallback callback;

    PaymentRequestCallback(Context context, CollectPayResultCallback callback) {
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
            // The dialog is hidden on every reply, including the one that starts the poll.
            PaymentSdkFlow.hideProgressDialog();


            if (response != null && response.length() != 0) {

                // Only a non-null, non-empty reply reaches callback.onSuccess; a null or empty one
                // goes straight to the standard error.
                callback.onSuccess(response);

                XmlParser parser = new XmlParser();
                Document doc = parser.parseXml(response);
                NodeList nl = (doc != null) ? doc.getElementsByTagName(ISDKConstants.KEY_ITEM) : null;

                Element e = (Element) nl.item(0);
                String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);
                String message = parser.getElementText(e, ISDKConstants.KEY_MESSAGE);

                if (statusCode != null) {
                        // Codes are trimmed and compared without case, so " 0" counts as accepted.
                        if (statusCode.trim().equalsIgnoreCase("0")) {
                        if (response.length() > 0) {
                            String tranId = parser.getElementText(e, ISDKConstants.KEY_TRANSID);
                            String txnDate = parser.getElementText(e, ISDKConstants.KEY_TXNDATE);

                            Logger.logError("MDPWGO : ", tranId + "," + message);

                            if (statusCode.trim().equals("0")) {
                                // Polling starts at attempt 0, and each follow-up check in
                                // CollectPayStatusCallback adds one to it.
                                PaymentSdkFlow.checkCollectPayRequestStatus(context, tranId, txnDate, 0, callback);
                            } else {
                                callback.onError(message);
                            }
                        } else {
                            callback.onError(message);
                        }
                    } else {
                        callback.onError(message);
                    }
                } else {
                    // A reply without a status code reports the message read from the same item.
                    callback.onError(message);
                }

            } else {

                callback.onError(ISDKConstants.standardErrorMsg);
            }

        } catch (Exception e) {
            Logger.logError("Error Occured in ISDK::InitSDKFlow::makeVPAPayRequest : ", e.toString());
            callback.onError(ISDKConstants.standardErrorMsg);
        }
    }

    @Override
    public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        callback.onError(ISDKConstants.standardErrorMsg);
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
