/*
 * Sends a no-grid payment reply to a TransferCallback. On acceptance it passes the server message
 * and the reference number from the reply item. Otherwise it passes the status code and message,
 * or an empty code with the standard error.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ICCTWICI02 / ICIIMPSAC02 (pay without grid). The IMPS flag only picked the request.
 */
class DirectPaymentWithoutGcaFlow extends GatewayReplyFlow {
    private final TransferCallback callback;

    DirectPaymentWithoutGcaFlow(Context context, TransferCallback callback, boolean isIMPSPayment) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    void onAccepted(XmlParser parser, Element e, String message) {
        // The reference number is read from the same first item whose status code was 0.
        callback.onSuccess(message, parser.getElementText(e, ISDKConstants.KEY_RefrenceNo));
    }

    @Override
    void onRefused(String statusCode, String message) {
        callback.onFailure(statusCode, message);
    }

    @Override
    void onError() {
        callback.onFailure("", ISDKConstants.standardErrorMsg);
    }
}
