/*
 * Starts payment when pressed, choosing among three PaymentSdkFlow requests based on the selected
 * provider and the CustomerData flags. Each request gets a callback that carries the flow on to
 * its next screen or result.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;

import com.fenvenex.isdk.CustomerData;
import com.fenvenex.isdk.PaymentSdkFlow;

class PaymentClickListener implements View.OnClickListener {
    private final Context context;

    PaymentClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // For every other case, an OTP flag of "1" requests an OTP; any other value makes a
        // direct payment.
        if (!ISDKScreens.selectedProvider.equals("IMB") || !CustomerData.getAccountType().equalsIgnoreCase("SBA")) {
            if (CustomerData.getOtpFlag().equals("1")) {
                PaymentSdkFlow.requestGenerateOtp(this.context, new AltPaymentHandler(this, this.context));
            } else {
                PaymentSdkFlow.requestDirectPaymentWithoutGca(this.context, ISDKScreens.paymentMode, new SecondaryPaymentCallback(this, this.context));
            }
        } else if (CustomerData.getGcaFlag().equals("1")) {
            PaymentSdkFlow.requestGenerateGca(this.context, new ImbPaymentCallback(this, this.context));
        } else {
            PaymentSdkFlow.requestDirectPaymentWithoutGca(this.context, ISDKScreens.paymentMode, new PrimaryPaymentCallback(this, this.context));
        }
    }
}
