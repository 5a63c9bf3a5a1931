/*
 * When SDK initialisation succeeds, restarts the UPI make-payment flow with the stored context and
 * null for its other three arguments; a failed initialisation is ignored.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.listner.ISDKInitializationListner;

class InitCompleteListener implements ISDKInitializationListner {
    private final Context context;

    InitCompleteListener(Context context) {
        this.context = context;
    }

    public void initSuccess() {
        PaymentSdkFlow.restartUpiMakePaymentFlow(context, null, null, null);
    }

    public void initFailed(int i) {
    }
}
