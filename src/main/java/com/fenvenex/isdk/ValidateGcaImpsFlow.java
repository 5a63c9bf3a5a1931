package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ICCTWICI / ICIIMPSAC (validate grid and pay). The IMPS flag only picked the request.
 */
class ValidateGcaImpsFlow implements WebServiceCallback {
    private final Context context;
    private final RequestCallback callback;

    ValidateGcaImpsFlow(Context context, RequestCallback callback, boolean isIMPSPayment) {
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
            String message = parser.getElementText(e, ISDKConstants.KEY_MESSAGE);
            if (statusCode.equals("0")) {
                callback.onRequest(message, parser.getElementText(e, ISDKConstants.KEY_RefrenceNo));
            } else {
                callback.onResponse(statusCode, message);
            }
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDK::ValidateGcaImpsFlow : ", ex.toString());
            callback.onResponse("", ISDKConstants.standardErrorMsg);
        }
    }

    @Override
    public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        callback.onResponse("", ISDKConstants.standardErrorMsg);
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
