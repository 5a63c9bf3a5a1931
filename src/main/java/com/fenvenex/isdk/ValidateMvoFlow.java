/*
 * Sends an OTP-validated payment reply to an ExchangeCallback. Acceptance calls onSend with the
 * server message and the reference number. A refusal passes its status code and message to
 * onReceive, and an error passes an empty code with the standard message.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ICIVEROTP01 (validate OTP and pay). The IMPS flag only picked the request.
 */
class ValidateMvoFlow extends GatewayReplyFlow {
    private final ExchangeCallback callback;

    ValidateMvoFlow(Context context, ExchangeCallback callback, boolean isIMPSPayment) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    void onAccepted(XmlParser parser, Element e, String message) {
        // The reference number comes from the same first item whose status code was 0.
        callback.onSend(message, parser.getElementText(e, ISDKConstants.KEY_RefrenceNo));
    }

    @Override
    void onRefused(String statusCode, String message) {
        callback.onReceive(statusCode, message);
    }

    @Override
    void onError() {
        callback.onReceive("", ISDKConstants.standardErrorMsg);
    }
}
