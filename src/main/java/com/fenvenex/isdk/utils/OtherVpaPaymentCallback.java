/*
 * Handles the result of a collect payment to another VPA, which VpaVerifyCallback starts after the
 * address is validated. Both outcomes report to the UPI payment listener and then finish the
 * hosting screen, so the stored context must be an Activity.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.OrderDetails;
import com.fenvenex.isdk.CollectPayResultCallback;
import com.fenvenex.isdk.PaymentSdkFlow;

class OtherVpaPaymentCallback implements CollectPayResultCallback {
    final VpaVerifyCallback parent;
    private final Context context;

    public void onStart() {
    }

    public void onSuccess(String message) {
    }

    public void onNoResponse() {
    }

    public void onCompromised() {
    }

    OtherVpaPaymentCallback(VpaVerifyCallback listener, Context context) {
        this.parent = listener;
        this.context = context;
    }

    /**
     * Success passes the stored order id, the transaction id, the reference number and the
     * selected provider to paymentSuccessful, in that order.
     */
    public void onVerified(String referenceNo, String transactionId) {
        PaymentSdkFlow.getUpiPaymentListener().paymentSuccessful(OrderDetails.getOrderId(), transactionId, referenceNo, ISDKScreens.selectedProvider);
        ((Activity) this.context).finish();
    }

    public void onError(String message) {
        String displayMessage;
        // A null or empty message falls back to the standard error text. The code sent to
        // paymentFailed is always the unknown-error constant.
        if (message == null || message.length() <= 0) {
            displayMessage = ISDKConstants.standardErrorMsg;
        } else {
            displayMessage = message;
        }
        Toast toast = Toast.makeText(this.context, displayMessage, Toast.LENGTH_LONG);
        toast.show();
        PaymentSdkFlow.getUpiPaymentListener().paymentFailed(ISDKConstants.ISDKPAYMENT_UNKNOWNERROR);
        ((Activity) this.context).finish();
    }
}
