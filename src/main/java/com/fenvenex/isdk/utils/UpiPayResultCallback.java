/*
 * Final step of the UPI payment requested by UpiPayCallback. A set PIN reports success to the
 * host's payment listener with the order id, encryptPin, the token and the selected provider. A
 * PIN error shows a toast and reports an unknown payment error. Both paths finish the Activity, so
 * context must be one.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.OrderDetails;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.PinCallback;

class UpiPayResultCallback implements PinCallback {

    final UpiPayCallback outer;
    private final Context context;

    UpiPayResultCallback(UpiPayCallback outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void onCompromised() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(final String s) {
    }

    @Override
    public void onPinSet(final String token, final String encryptPin) {
        PaymentSdkFlow.getUpiPaymentListener().paymentSuccessful(OrderDetails.getOrderId(), encryptPin, token, ISDKScreens.selectedProvider);
        ((Activity) this.context).finish();
    }

    @Override
    public void onPinError(final String paymentError) {
        String message = paymentError;
        // Only null falls back to the standard message, so an empty text gives an empty toast.
        if(paymentError == null) {
            message = ISDKConstants.standardErrorMsg;
        }
        Toast toastMessage = Toast.makeText(this.context, message, Toast.LENGTH_LONG);
        toastMessage.show();
        PaymentSdkFlow.getUpiPaymentListener().paymentFailed(ISDKConstants.ISDKPAYMENT_UNKNOWNERROR);
        ((Activity) this.context).finish();
    }

    @Override
    public void onNoResponse() {
    }

}
