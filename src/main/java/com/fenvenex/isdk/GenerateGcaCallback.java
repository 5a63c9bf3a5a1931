/*
 * Receives three grid characters and a card number, or a failure code and message.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface GenerateGcaCallback extends WebServiceCallback {
    void onGcaGenerated(String authChar1, String authChar2, String authChar3, String cardNo);

    void onGcaFailed(String code, String message);
}
