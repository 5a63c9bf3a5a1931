/*
 * Callback that delivers a message or signals closing.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface MessageCallback extends WebServiceCallback {
    void onMessage(String message);

    void onClose();
}
