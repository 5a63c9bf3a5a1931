/*
 * Sends the grid-validation reply to a DualResultCallback. Acceptance uses onResultWithExtra, and
 * both refusal and error use onResult, so the method called is what tells the caller the outcome.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ICGRIDVAL03VPA (validate grid for a new VPA).
 */
class CreateNewVpaFlow extends GatewayReplyFlow {
    private final DualResultCallback callback;

    CreateNewVpaFlow(Context context, DualResultCallback callback) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    void onAccepted(XmlParser parser, Element e, String message) {
        // Code and first value are empty on success; only the server message goes out, as the
        // extra.
        callback.onResultWithExtra("", "", message);
    }

    @Override
    void onRefused(String statusCode, String message) {
        callback.onResult(statusCode, message);
    }

    @Override
    void onError() {
        // An empty code with the standard message tells a local failure apart from a server
        // refusal.
        callback.onResult("", ISDKConstants.standardErrorMsg);
    }
}
