package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.DetailsCallback;
import com.fenvenex.isdk.PaymentRequest;

/**
 * Pockets flow only: opens the demographics page with the received payment request, the
 * pass-through param and both flags set to true.
 */
class GridPostCallback implements DetailsCallback {

    final GridValidateCallback outer;
    private final Context context;
    private final String param;

    GridPostCallback(GridValidateCallback outer, Context context, String param) {
        this.outer = outer;
        this.context = context;
        this.param = param;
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
        ISDKScreens.showDemographicsPage(context, paymentRequest, param, true, true);
    }

}
