/*
 * Transfer callback for the direct payments that PaymentClickListener makes outside the
 * IMB-with-SBA path when the OTP flag is not 1. On success it closes the Activity, then notifies
 * the IMPS or general payment listener according to ISDKScreens.paymentMode. On failure it first
 * shows any non-blank message as a toast.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.OrderDetails;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.TransferCallback;

class SecondaryPaymentCallback implements TransferCallback {
    final PaymentClickListener clickListener;
    private final Context context;

    SecondaryPaymentCallback(PaymentClickListener paymentClickListener, Context context) {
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
    public void onSuccess(String result, String reference) {
        ((Activity) this.context).finish();
        if (ISDKScreens.paymentMode) {
            PaymentSdkFlow.getImpsPaymentListener().paymentSuccessful();
            PaymentSdkFlow.getImpsPaymentListener().paymentSuccessful(OrderDetails.getOrderId(), reference, result, ISDKScreens.selectedProvider);
            return;
        }
        PaymentSdkFlow.getPaymentListener().paymentSuccessful();
        PaymentSdkFlow.getPaymentListener().paymentSuccessful(OrderDetails.getOrderId(), reference, result, ISDKScreens.selectedProvider);
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onFailure(String code, String message) {
        if (message != null && message.trim().length() > 0) {
            Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
        }
        // In IMPS mode, code IMPS03 (case-insensitive) gives ISDKIMPSPAYMENT_WLERROR and other
        // codes give ISDKPAYMENT_UNKNOWNERROR. Outside IMPS mode every failure gives
        // ISDKPAYMENT_UNKNOWNERROR. Only the IMPS03 case closes the Activity, and code must be
        // non-null whenever paymentMode is set.
        if (ISDKScreens.paymentMode) {
            if (code.equalsIgnoreCase("IMPS03")) {
                PaymentSdkFlow.getImpsPaymentListener().paymentFailed(ISDKConstants.ISDKIMPSPAYMENT_WLERROR);
                ((Activity) this.context).finish();
                return;
            }
            PaymentSdkFlow.getImpsPaymentListener().paymentFailed(ISDKConstants.ISDKPAYMENT_UNKNOWNERROR);
        } else {
            PaymentSdkFlow.getPaymentListener().paymentFailed(ISDKConstants.ISDKPAYMENT_UNKNOWNERROR);
        }
    }

    @Override
    public void onCompromised() {
    }
}
