/*
 * Reads the reply of a customer check and reports it to a CcdcSaveCallback, showing the progress
 * dialog on start and hiding it on each reply. Status "0" and status "110" pass the user id,
 * status code and message to onCcdcSaved. Status "111" does the same and then also calls
 * onSaveSuccess. Any other status, a null or empty reply, a missing reply or an exception ends in
 * onSaveFailed. A compromised result is passed on as onCompromised.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class CustomerCheckCallback implements WebServiceCallback{

    private final Context context;
    private final CcdcSaveCallback callback;

    CustomerCheckCallback(Context context, CcdcSaveCallback callback){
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

                // The raw reply goes to the caller before it is parsed, so both onSuccess and a
                // later onSaveFailed can fire for one reply.
                callback.onSuccess(response);
                if (response.length() > 0) {

                    XmlParser parser = new XmlParser();
                    Document doc = parser.parseXml(response);
                    NodeList nl = (doc != null) ? doc.getElementsByTagName(ISDKConstants.KEY_ITEM) : null;
                    Element e = (Element) nl.item(0);

                    String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);
                    // Read from the KEY_USERID element and passed as the first argument of
                    // onCcdcSaved.
                    String msisdn = parser.getElementText(e, ISDKConstants.KEY_USERID);
                    String message = parser.getElementText(e, ISDKConstants.KEY_MESSAGE);

                    // The status code is passed on unchanged, so the caller can tell "0" from
                    // "110" itself.
                    if (statusCode.equals("0") || statusCode.equals("110")) {
                        callback.onCcdcSaved(msisdn, statusCode, message);
                    } else if (statusCode.equals("111")) {
                        // For "111", onCcdcSaved runs first and onSaveSuccess follows.
                        callback.onCcdcSaved(msisdn, statusCode, message);
                        callback.onSaveSuccess();
                    } else {
                        callback.onSaveFailed();
                    }
                } else {
                    callback.onSaveFailed();
                }

            } else {
                callback.onSaveFailed();
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDK::MakePaymentSDKFlow::checkIsCustomerICICIBankCustomer : ", e.toString());
            callback.onSaveFailed();
        }
    }

    @Override
    public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        callback.onSaveFailed();
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
