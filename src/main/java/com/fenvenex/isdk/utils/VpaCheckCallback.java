/*
 * Remote validation result for a VPA outside the suffixes handled on the device. A valid VPA is
 * stored in SessionValue and a collect payment is requested with the remarks saved at submit time;
 * VpaPaymentResultCallback takes the outcome. A refusal shows the server's text, or a default text
 * when that is null or blank.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.SessionValue;
import com.fenvenex.isdk.TimeoutCallback;
import com.fenvenex.isdk.UpiSession;

class VpaCheckCallback implements TimeoutCallback {

    final UpiPaySubmitListener outer;
    private final Context context;
    private final String vpa;

    VpaCheckCallback(UpiPaySubmitListener outer, Context context, String vpa) {
        this.outer = outer;
        this.context = context;
        this.vpa = vpa;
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
    public void onSuccess(String errorMessage) {
    }

    @Override
    public void onVpaRefused(final String errorMessage) {
        String message = "Entered VPA is not Available";
        // Text made only of spaces counts as blank, so "  " shows the default.
        if(errorMessage != null && errorMessage.trim().length() > 0) {
            message = errorMessage;
        }

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onVpaValid() {
        // Failures while setting up the request are logged only, and the user sees no toast.
        try {
            SessionValue.setValue(vpa);
            PaymentSdkFlow.requestCollectPayment(context, SessionValue.getValue(), UpiSession.getRemarks(), new VpaPaymentResultCallback(this, context));
        } catch(Exception e) {
            Logger.logError("OtherVPAPay::submit : ", e.toString());
        }
    }

    @Override
    public void onValidationError() {
        // Unlike onVpaRefused, a verify error always shows the generic message.
        Toast toast = Toast.makeText(context, ISDKConstants.standardErrorMsg, Toast.LENGTH_LONG);
        toast.show();
    }

}
