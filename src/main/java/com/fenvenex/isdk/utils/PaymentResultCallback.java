/*
 * Receives the result of the UPI payment that PaymentStartCallback requests. It reports the result
 * to the UPI payment listener and then finishes the hosting screen, so the stored context must be
 * an Activity.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.OrderDetails;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.PinCallback;

class PaymentResultCallback implements PinCallback {
    final PaymentStartCallback parent;
    private final Context context;

    public void onStart() {
    }

    public void onSuccess(String message) {
    }

    public void onNoResponse() {
    }

    public void onCompromised() {
    }

    PaymentResultCallback(PaymentStartCallback listener, Context context) {
        this.parent = listener;
        this.context = context;
    }

    /**
     * Success forwards the order id, the transaction id, the reference number and the selected
     * provider in that order.
     */
    public void onPinSet(String referenceNo, String transactionId) {
        PaymentSdkFlow.getUpiPaymentListener().paymentSuccessful(OrderDetails.getOrderId(), transactionId, referenceNo, ISDKScreens.selectedProvider);
        ((Activity) this.context).finish();
    }

    public void onPinError(String error) {
        // Only a null error is replaced by the standard text; an empty string is shown as it is,
        // unlike in OtherVpaPaymentCallback. The failure code is always the unknown-error
        // constant.
        String message = error == null ? ISDKConstants.standardErrorMsg : error;
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
        PaymentSdkFlow.getUpiPaymentListener().paymentFailed(ISDKConstants.ISDKPAYMENT_UNKNOWNERROR);
        ((Activity) this.context).finish();
    }
}
