package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to POCUPIVADD01 (is the new VPA free). Any code but 0 means taken.
 */
class CheckAvailabilityFlow implements WebServiceCallback {
    private final Context context;
    private final CheckAvailabilityCallback callback;

    CheckAvailabilityFlow(Context context, CheckAvailabilityCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        PaymentSdkFlow.showProgressDialog2(context);
        callback.onStart();
    }

    @Override
    public void onSuccess(String response) {
        try {
            PaymentSdkFlow.hideProgressDialog();
            callback.onSuccess(response);
            XmlParser parser = new XmlParser();
            Element e = (Element) parser.parseXml(response).getElementsByTagName(ISDKConstants.KEY_ITEM).item(0);
            String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);
            if (statusCode.equals("0")) {
                callback.onAvailable();
            } else {
                callback.onNotAvailable();
            }
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDK::CheckAvailabilityFlow : ", ex.toString());
            callback.onCheckError();
        }
    }

    @Override
    public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        callback.onCheckError();
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
