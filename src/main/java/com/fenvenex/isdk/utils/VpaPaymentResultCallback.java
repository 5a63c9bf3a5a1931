/*
 * Outcome of the collect payment requested by VpaCheckCallback. Verification reports success to
 * the host's payment listener with the order id, encryptOtp, the token and the selected provider.
 * An error shows a toast and reports an unknown payment error. Both paths finish the Activity, so
 * context must be one.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.OrderDetails;
import com.fenvenex.isdk.CollectPayResultCallback;
import com.fenvenex.isdk.PaymentSdkFlow;

class VpaPaymentResultCallback implements CollectPayResultCallback {

    final VpaCheckCallback outer;
    private final Context context;

    VpaPaymentResultCallback(VpaCheckCallback outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onCompromised() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String responseMessage) {
    }

    @Override
    public void onVerified(String token, String encryptOtp) {
        PaymentSdkFlow.getUpiPaymentListener().paymentSuccessful(OrderDetails.getOrderId(), encryptOtp, token, ISDKScreens.selectedProvider);
        ((Activity) context).finish();
    }

    @Override
    public void onError(final String paymentError) {
        String message = ISDKConstants.standardErrorMsg;
        // Both null and empty fall back to the standard message, unlike UpiPayResultCallback,
        // which shows an empty text as it is.
        if(paymentError != null && paymentError.length() > 0) {
            message = paymentError;
        }

        Toast toast = Toast.makeText(this.context, message, Toast.LENGTH_LONG);
        toast.show();
        // The host is told of the failure after the toast is shown and before the Activity closes.
        PaymentSdkFlow.getUpiPaymentListener().paymentFailed(ISDKConstants.ISDKPAYMENT_UNKNOWNERROR);
        ((Activity) this.context).finish();
    }
}
