package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

/**
 * Receives either a verified title and message, or an error message.
 */
public interface CollectPayResultCallback extends WebServiceCallback {
    void onVerified(String title, String message);

    void onError(String message);
}
