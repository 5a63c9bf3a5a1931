/*
 * Callback that reports a pin set, with a title and message, or a pin error.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface PinCallback extends WebServiceCallback {
    void onPinSet(String title, String message);

    void onPinError(String message);
}
