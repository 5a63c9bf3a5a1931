/*
 * OTP request callback that PaymentClickListener uses when an OTP is needed before paying. When
 * the OTP is sent it replaces the current screen with the OTP entry screen, and on failure it
 * shows the server message; other events are ignored.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.OtpCallback;

class AltPaymentHandler implements OtpCallback {
    final PaymentClickListener clickListener;
    private final Context context;

    AltPaymentHandler(PaymentClickListener paymentClickListener, Context context) {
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
    public void onOtpSent(String otpReference, String validity) {
        // The shared root layout is emptied first, so the OTP screen replaces what it held.
        ISDKScreens.rootLayout.removeAllViews();
        ISDKScreens.showOtpScreen(this.context, otpReference, validity);
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onOtpFailed(String code, String message) {
        if (message != null && message.trim().length() > 0) {
            Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCompromised() {
    }
}
