/*
 * Callback with a request hook taking a type and amount, and a response hook.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface RequestCallback extends WebServiceCallback {
    void onRequest(String type, String amount);

    void onResponse(String title, String message);
}
