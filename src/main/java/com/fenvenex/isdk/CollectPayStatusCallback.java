/*
 * Reads one reply of the collect-pay status check and decides whether another check follows. Code
 * "0" hides the progress dialog and reports the verified transaction id and date. Code "1" asks
 * PaymentSdkFlow.checkCollectPayRequestStatus for another check with the attempt number raised by
 * one. Other codes hide the dialog and report the server message. A missing reply, a compromised
 * result and an unreadable reply also lead to another check. onStart does nothing, so this check
 * shows no dialog of its own.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class CollectPayStatusCallback implements WebServiceCallback {

    /**
     * The poll task that sent the request this object answers.
     */
    final PaymentStatusPollTask parent;
    private final CollectPayResultCallback callback;
    private final String transactionId;
    private final String txnDate;
    private final Context context;
    /**
     * Number of this check. Each follow-up is requested with attempt + 1, so a poll started at 0
     * makes its third check with 2.
     */
    private final int attempt;

    CollectPayStatusCallback(PaymentStatusPollTask parent, CollectPayResultCallback callback, String transactionId,
                             String txnDate, Context context, int attempt) {
        this.parent = parent;
        this.callback = callback;
        this.transactionId = transactionId;
        this.txnDate = txnDate;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String response) {
        try {
            XmlParser parser = new XmlParser();
            Document doc = parser.parseXml(response);
            NodeList nl = (doc != null) ? doc.getElementsByTagName(ISDKConstants.KEY_ITEM) : null;
            Element e = (Element) nl.item(0);
            final String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);
            final String message = parser.getElementText(e, ISDKConstants.KEY_MESSAGE);
            // A reply without a status code is reported as an error with whatever message was
            // read, and no further check is made.
            if (statusCode == null) {
                callback.onError(message);
                return;
            }

            // Codes are trimmed and compared without case, so a server value of " 0 " still counts
            // as success.
            if (statusCode.trim().equalsIgnoreCase("0")) {
                //  PayRequest Success
                PaymentSdkFlow.hideProgressDialog();
                callback.onVerified(transactionId, txnDate);
            } else if (statusCode.trim().equalsIgnoreCase("1")) {
                //  PayRequest Pending
                PaymentSdkFlow.checkCollectPayRequestStatus(context, transactionId, txnDate, attempt + 1, callback);
            } else {
                //  PayRequest Failed (3), or a code the poll does not know
                PaymentSdkFlow.hideProgressDialog();
                callback.onError(message);
            }
        } catch (Exception e) {
            Logger.logError("MakePaymentSDKFlow::checkCollectPayRequestStatus : ", e.toString());
            // A reply that cannot be read counts as no reply: poll again
            PaymentSdkFlow.checkCollectPayRequestStatus(context, transactionId, txnDate, attempt + 1, callback);
        }
    }

    @Override
    public void onNoResponse() {
        // Unlike the other callbacks, a missing reply does not end the flow; the status is checked
        // again with the next attempt number.
        PaymentSdkFlow.checkCollectPayRequestStatus(context, transactionId, txnDate, attempt + 1, callback);
    }

    @Override
    public void onCompromised() {
        // A compromised result is also treated as not yet known, so the status is checked again
        // rather than reported.
        PaymentSdkFlow.checkCollectPayRequestStatus(context, transactionId, txnDate, attempt + 1, callback);
    }
}
