/*
 * Sends a session-creation reply to a SessionCallback. On acceptance it passes the session key
 * read from the first reply item. A refusal or any error produces onSessionFailed, carrying either
 * the server message or the standard one.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ISDKCS01 (no-auth session).
 */
class SessionCreateCallback extends GatewayReplyFlow {
    private final SessionCallback callback;

    SessionCreateCallback(Context context, SessionCallback callback) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    void onAccepted(XmlParser parser, Element e, String message) {
        callback.onSessionCreated(parser.getElementText(e, ISDKConstants.KEY_SESSIONKEY));
    }

    @Override
    void onRefused(String statusCode, String message) {
        // Only the message goes on; the status code is dropped, so callers cannot branch on it.
        callback.onSessionFailed(message);
    }

    @Override
    void onError() {
        callback.onSessionFailed(ISDKConstants.standardErrorMsg);
    }
}
