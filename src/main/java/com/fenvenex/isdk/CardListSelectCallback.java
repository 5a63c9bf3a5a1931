/*
 * Receives the card list for selection as an untyped ArrayList, or a failure message.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

import java.util.ArrayList;

public interface CardListSelectCallback extends WebServiceCallback {
    void onCardListLoaded(ArrayList accounts);

    void onCardListFailed(String message);
}
