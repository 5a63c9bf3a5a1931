/*
 * Receives a card's number, holder name and expiry, or a failure code and message.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface CcdcDetailsCallback extends WebServiceCallback {
    void onCcdcDetailsLoaded(String cardNo, String name, String expiry);

    void onCcdcDetailsFailed(String code, String message);
}
