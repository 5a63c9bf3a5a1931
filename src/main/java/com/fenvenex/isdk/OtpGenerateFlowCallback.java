package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ICIGENOTP01 (generate OTP).
 */
class OtpGenerateFlowCallback implements WebServiceCallback {
    private final Context context;
    private final OtpCallback callback;

    OtpGenerateFlowCallback(Context context, OtpCallback callback) {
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
                callback.onOtpSent(parser.getElementText(e, ISDKConstants.KEY_OTPNO), parser.getElementText(e, ISDKConstants.KEY_OTPVALIDITY));
            } else {
                callback.onOtpFailed(statusCode, message);
            }
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDK::OtpGenerateFlowCallback : ", ex.toString());
            callback.onOtpFailed("", ISDKConstants.standardErrorMsg);
        }
    }

    @Override
    public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        callback.onOtpFailed("", ISDKConstants.standardErrorMsg);
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
