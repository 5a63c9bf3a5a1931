/*
 * Callback that shows a message, resets, and sets a status string.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface ResultCallback extends WebServiceCallback {
    void showMessage(String message);

    void reset();

    void setStatus(String status);
}
