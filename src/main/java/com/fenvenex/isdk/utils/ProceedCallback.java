/*
 * Receives the credit-card details that ProceedClickListener requested and passes them to
 * ISDKScreens.updateSelectedCcDcDetails along with the current account label. A failed lookup
 * closes the hosting Activity instead.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;

import com.fenvenex.isdk.CcdcDetailsCallback;

class ProceedCallback implements CcdcDetailsCallback {
    final ProceedClickListener clickListener;
    private final Context context;

    ProceedCallback(ProceedClickListener proceedClickListener, Context context) {
        this.clickListener = proceedClickListener;
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onCcdcDetailsFailed(String code, String message) {
        ((Activity) this.context).finish();
    }

    @Override
    public void onCcdcDetailsLoaded(String cardNo, String cardName, String expiry) {
        // The label is read when the callback runs, so it reflects
        // ISDKScreens.selectedAccountLabel at the time the response arrives, not when the request
        // was sent.
        ISDKScreens.updateSelectedCcDcDetails(this.context, cardNo, cardName, expiry, ISDKScreens.selectedAccountLabel);
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onCompromised() {
    }
}
