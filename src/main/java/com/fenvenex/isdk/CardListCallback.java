/*
 * Receives a loaded card list as an untyped ArrayList, or a failure message.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

import java.util.ArrayList;

public interface CardListCallback extends WebServiceCallback {
    void onCardsLoaded(ArrayList accounts);

    void onCardsFailed(String message);
}
