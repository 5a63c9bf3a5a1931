/*
 * Callback reporting a status change by title and message, then completion.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface StatusCallback extends WebServiceCallback {
    void onStatusChanged(String title, String message);

    void onDone();
}
