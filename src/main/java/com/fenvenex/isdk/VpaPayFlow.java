/*
 * Reports the reply to storing a new VPA to a MessageCallback. Acceptance calls onClose with no
 * data. A refusal shows the server message, and any error shows the standard message.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to POCUPISAVEAC01 / POCUPIREGMOB01 (store the new VPA).
 */
class VpaPayFlow extends GatewayReplyFlow {
    private final MessageCallback callback;

    VpaPayFlow(Context context, MessageCallback callback) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    void onAccepted(XmlParser parser, Element e, String message) {
        callback.onClose();
    }

    @Override
    void onRefused(String statusCode, String message) {
        // The status code is dropped; only the text reaches the caller.
        callback.onMessage(message);
    }

    @Override
    void onError() {
        callback.onMessage(ISDKConstants.standardErrorMsg);
    }
}
