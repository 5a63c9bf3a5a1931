/*
 * Sends an OTP-generation reply to an OtpCallback. On acceptance it passes the OTP number and
 * validity read from the reply item. A refusal passes the status code and message, and any error
 * passes an empty code with the standard error message.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ICIGENOTP01 (generate OTP).
 */
class OtpGenerateFlowCallback extends GatewayReplyFlow {
    private final OtpCallback callback;

    OtpGenerateFlowCallback(Context context, OtpCallback callback) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    void onAccepted(XmlParser parser, Element e, String message) {
        // The server message is not passed on success; only the two item values are.
        callback.onOtpSent(parser.getElementText(e, ISDKConstants.KEY_OTPNO), parser.getElementText(e, ISDKConstants.KEY_OTPVALIDITY));
    }

    @Override
    void onRefused(String statusCode, String message) {
        callback.onOtpFailed(statusCode, message);
    }

    @Override
    void onError() {
        callback.onOtpFailed("", ISDKConstants.standardErrorMsg);
    }
}
