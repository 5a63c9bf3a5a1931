/*
 * Callback notified on sending a message with a status and on receiving an action with a title.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface ExchangeCallback extends WebServiceCallback {
    void onSend(String message, String status);

    void onReceive(String action, String title);
}
