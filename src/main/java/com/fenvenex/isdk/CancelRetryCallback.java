/*
 * Callback that tells whether an update went through or failed.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface CancelRetryCallback extends WebServiceCallback {
    void onUpdated();

    void onUpdateFailed();
}
