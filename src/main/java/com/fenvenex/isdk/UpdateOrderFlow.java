/*
 * Reports the result of updating an order to a CancelRetryCallback. Status 0 yields onUpdated, and
 * anything else yields onUpdateFailed.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ISDKUPDINTENTTRAN (PSP app result).
 */
class UpdateOrderFlow extends GatewayReplyFlow {
    private final CancelRetryCallback callback;

    UpdateOrderFlow(Context context, CancelRetryCallback callback) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    void onAccepted(XmlParser parser, Element e, String message) {
        callback.onUpdated();
    }

    @Override
    void onRefused(String statusCode, String message) {
        // A refusal and an error both call the same method with no details, so the caller cannot
        // tell them apart.
        callback.onUpdateFailed();
    }

    @Override
    void onError() {
        callback.onUpdateFailed();
    }
}
