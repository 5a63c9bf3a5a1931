package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

/**
 * Receives a created session value, or a failure message.
 */
public interface SessionCallback extends WebServiceCallback {
    void onSessionCreated(String session);

    void onSessionFailed(String message);
}
