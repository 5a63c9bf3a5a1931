/*
 * Turns a card-details reply into CcdcDetailsCallback calls. An accepted reply yields the card
 * number, customer name and expiry read from the first reply item. A refusal passes the server's
 * status code and message through, and a missing or unreadable reply reports an empty code with
 * the standard error message.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to ICIGETCARDDTLS (card details). The card digits only went out with the request.
 */
class CcdcDetailsFlow extends GatewayReplyFlow {
    private final CcdcDetailsCallback callback;

    CcdcDetailsFlow(Context context, CcdcDetailsCallback callback, String cardLastDigit) {
        super(context, callback);
        this.callback = callback;
    }

    @Override
    void onAccepted(XmlParser parser, Element e, String message) {
        // All three values come from the same item element that carried the status code, read by
        // their key names.
        callback.onCcdcDetailsLoaded(parser.getElementText(e, ISDKConstants.KEY_CARD_NO), parser.getElementText(e, ISDKConstants.KEY_CUST_NAME), parser.getElementText(e, ISDKConstants.KEY_CARD_EXPIRY));
    }

    @Override
    void onRefused(String statusCode, String message) {
        callback.onCcdcDetailsFailed(statusCode, message);
    }

    @Override
    void onError() {
        // The empty code marks a failure that has no server status behind it.
        callback.onCcdcDetailsFailed("", ISDKConstants.standardErrorMsg);
    }
}
