/*
 * Reads the reply to a wallet creation request and reports it to a ProgressCallback. Status "0"
 * passes the user name read under KEY_USER_NAMECA to onRegistered, and any other status passes the
 * server message to onRegistrationFailed. A null or empty reply, a missing reply or an exception
 * also calls onRegistrationFailed, but with ISDKConstants.standardErrorMsg. A compromised result
 * is passed on as onCompromised. The progress dialog is shown on start and hidden on each reply.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class WalletCreationCallback implements WebServiceCallback {

    private final Context context;
    private final ProgressCallback callback;

    WalletCreationCallback(Context context, ProgressCallback callback) {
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

                    NodeList nl = (doc != null) ? doc.getElementsByTagName(ISDKConstants.KEY_ITEM) : null;
                    Element e = (Element) nl.item(0);

                    String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);
                    // Holds the KEY_MESSAGE text, which becomes the failure reason for a non-zero
                    // status.
                    String status = parser.getElementText(e, ISDKConstants.KEY_MESSAGE);
                    String userName = parser.getElementText(e, ISDKConstants.KEY_USER_NAMECA);

                    // Only "0" is success, and the code is compared without trimming, so " 0" is
                    // reported as a failure.
                    if (statusCode.equals("0")) {
                        callback.onRegistered(userName);
                    } else {
                        callback.onRegistrationFailed(status);
                    }
                } else {
                    callback.onRegistrationFailed(ISDKConstants.standardErrorMsg);
                }
            } else {
                callback.onRegistrationFailed(ISDKConstants.standardErrorMsg);
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDK::MakePaymentSDKFlow::createUserWallet : ", e.toString());
            callback.onRegistrationFailed(ISDKConstants.standardErrorMsg);
        }
    }

    @Override
    public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        // With no reply, the toast is followed by the standard error message as the failure
        // reason.
        callback.onRegistrationFailed(ISDKConstants.standardErrorMsg);
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
