/*
 * Serves as the common base of every reply handler here. It wraps an outer WebServiceCallback,
 * shows and hides the SDK progress dialog over the life of a request, and forwards the raw events.
 * Each subclass turns the reply item into typed results through three hooks. Subclasses pass their
 * typed callback to this constructor and also keep it themselves to call from those hooks.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Element;

/**
 * Reply to one gateway request: shows progress, passes the raw reply on, then reads the first
 * item's status code. Code 0 goes to onAccepted, any other to onRefused, and an unreadable reply
 * or no reply to onError.
 */
abstract class GatewayReplyFlow implements WebServiceCallback {
    private final Context context;
    private final WebServiceCallback callback;

    GatewayReplyFlow(Context context, WebServiceCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    abstract void onAccepted(XmlParser parser, Element e, String message);

    abstract void onRefused(String statusCode, String message);

    abstract void onError();

    @Override
    public void onStart() {
        // The dialog is shown before the outer callback hears of the start.
        PaymentSdkFlow.showProgressDialog(context);
        callback.onStart();
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Hiding comes first, so the dialog closes even if parsing below throws.
            PaymentSdkFlow.hideProgressDialog();
            // The outer callback gets the raw text before any parsing happens.
            callback.onSuccess(response);
            XmlParser parser = new XmlParser();
            // Only the first item element is read; any later items are ignored.
            Element e = (Element) parser.parseXml(response).getElementsByTagName(ISDKConstants.KEY_ITEM).item(0);
            String statusCode = parser.getElementText(e, ISDKConstants.KEY_STATUSCODE);
            String message = parser.getElementText(e, ISDKConstants.KEY_MESSAGE);
            // This is an exact string match, so a code such as "00" counts as a refusal.
            if (statusCode.equals("0")) {
                onAccepted(parser, e, message);
            } else {
                onRefused(statusCode, message);
            }
        } catch (Exception ex) {
            // The catch also covers exceptions thrown from callback.onSuccess, onAccepted or
            // onRefused, so these too end in onError after any result already delivered.
            Logger.logError("Error Occured in ISDK::" + getClass().getSimpleName() + " : ", ex.toString());
            onError();
        }
    }

    @Override
    public void onNoResponse() {
        // The outer callback's onNoResponse is never called; the subclass reports the failure
        // through onError instead.
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
        onError();
    }

    @Override
    public void onCompromised() {
        // No hook runs here, so the subclass's failure methods are not called for a compromised
        // connection.
        PaymentSdkFlow.hideProgressDialog();
        callback.onCompromised();
    }
}
