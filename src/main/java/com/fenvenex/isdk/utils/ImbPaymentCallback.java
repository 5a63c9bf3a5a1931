/*
 * GCA callback that PaymentClickListener uses on the path for provider IMB with account type SBA.
 * When the three authentication characters and the card number arrive, it replaces the screen with
 * the confirmation grid. Failures and other events leave the screen unchanged.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.GenerateGcaCallback;

class ImbPaymentCallback implements GenerateGcaCallback {
    final PaymentClickListener clickListener;
    private final Context context;

    ImbPaymentCallback(PaymentClickListener paymentClickListener, Context context) {
        this.clickListener = paymentClickListener;
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onGcaFailed(String code, String message) {
    }

    @Override
    public void onGcaGenerated(String authChar1, String authChar2, String authChar3, String cardNo) {
        // The shared root layout is emptied first, so the grid replaces the current form.
        ISDKScreens.rootLayout.removeAllViews();
        ISDKScreens.showConfirmGrid(this.context, authChar1, authChar2, authChar3, cardNo);
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onCompromised() {
    }
}
