/*
 * Sends a grid-validated payment reply to a RequestCallback. Acceptance calls onRequest with the
 * server message and the reference number from the reply item. A refusal or an error calls
 * onResponse with a code and message, the code being empty for local errors.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ICCTWICI / ICIIMPSAC (validate grid and pay). The IMPS flag only picked the request.
 */
class ValidateGcaImpsFlow extends GatewayReplyFlow {
    private final RequestCallback callback;

    ValidateGcaImpsFlow(Context context, RequestCallback callback, boolean isIMPSPayment) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    void onAccepted(XmlParser parser, Element e, String message) {
        // The reference number is read from the first item, whose status code was 0.
        callback.onRequest(message, parser.getElementText(e, ISDKConstants.KEY_RefrenceNo));
    }

    @Override
    void onRefused(String statusCode, String message) {
        callback.onResponse(statusCode, message);
    }

    @Override
    void onError() {
        callback.onResponse("", ISDKConstants.standardErrorMsg);
    }
}
