/*
 * Maps the availability reply onto three signals: free on status 0, taken on any other code, and a
 * check error when no reply arrives or it cannot be read. The server's message is never passed on.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to POCUPIVADD01 (is the new VPA free). Any code but 0 means taken.
 */
class CheckAvailabilityFlow extends GatewayReplyFlow {
    private final CheckAvailabilityCallback callback;

    CheckAvailabilityFlow(Context context, CheckAvailabilityCallback callback) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    void onAccepted(XmlParser parser, Element e, String message) {
        callback.onAvailable();
    }

    @Override
    void onRefused(String statusCode, String message) {
        // The status code and message are dropped, so every refusal reads as "taken" no matter its
        // reason.
        callback.onNotAvailable();
    }

    @Override
    void onError() {
        // This stays separate from onNotAvailable, so a lost or broken reply is not reported as a
        // taken name.
        callback.onCheckError();
    }
}
