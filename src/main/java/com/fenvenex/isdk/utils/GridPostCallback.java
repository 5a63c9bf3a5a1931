package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.DetailsCallback;
import com.fenvenex.isdk.PaymentRequest;

/**
 * Pockets flow only: opens the demographics page with the received payment request, the
 * passed-on user id and both flags set to true.
 */
class GridPostCallback implements DetailsCallback {

    final GridValidateCallback outer;
    private final Context context;
    private final String userId;

    GridPostCallback(GridValidateCallback outer, Context context, String userId) {
        this.outer = outer;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onCompromised() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String errorMessage) {
    }

    @Override
    public void onDetailsLoaded(PaymentRequest paymentRequest) {
        ISDKScreens.showDemographicsPage(context, paymentRequest, userId, true, true);
    }

}
