package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ISDKUPDINTENTTRAN (PSP app result); onCancel reports success.
 */
class UpdateOrderFlow implements WebServiceCallback {
    private final Context context;
    private final CancelRetryCallback callback;

    UpdateOrderFlow(Context context, CancelRetryCallback callback) {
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
                callback.onCancel();
            } else {
                callback.onRetry();
            }
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDK::UpdateOrderFlow : ", ex.toString());
            callback.onRetry();
        }
    }

    @Override
    public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        callback.onRetry();
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
