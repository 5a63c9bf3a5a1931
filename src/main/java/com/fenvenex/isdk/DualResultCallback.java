/*
 * Callback reporting a title-and-message result, optionally with one extra string.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface DualResultCallback extends WebServiceCallback {
    void onResult(String title, String message);

    void onResultWithExtra(String title, String message, String extra);
}
