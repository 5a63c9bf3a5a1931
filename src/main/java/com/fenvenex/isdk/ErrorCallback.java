/*
 * Callback that reports an error message or that the mpin was set.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface ErrorCallback extends WebServiceCallback {
    void onError(String message);

    void onMpinSet();
}
