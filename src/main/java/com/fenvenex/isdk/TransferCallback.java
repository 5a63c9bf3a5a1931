/*
 * Callback reporting success or failure, each with a title and message.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface TransferCallback extends WebServiceCallback {
    void onSuccess(String title, String message);

    void onFailure(String title, String message);
}
