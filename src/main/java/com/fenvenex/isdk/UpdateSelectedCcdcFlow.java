/*
 * Reports a card-save reply to a StatusCallback. Acceptance calls onDone. A refusal passes the
 * server code and message to onStatusChanged, and any error passes an empty code with the standard
 * message.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ICISAVECRDPMTDTLS (save the chosen card).
 */
class UpdateSelectedCcdcFlow extends GatewayReplyFlow {
    private final StatusCallback callback;

    UpdateSelectedCcdcFlow(Context context, StatusCallback callback) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    void onAccepted(XmlParser parser, Element e, String message) {
        callback.onDone();
    }

    @Override
    void onRefused(String statusCode, String message) {
        // Only failures reach onStatusChanged; success never calls it.
        callback.onStatusChanged(statusCode, message);
    }

    @Override
    void onError() {
        callback.onStatusChanged("", ISDKConstants.standardErrorMsg);
    }
}
