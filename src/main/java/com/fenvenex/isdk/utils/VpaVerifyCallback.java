/*
 * Handles the validation result for a VPA outside the own-bank endings. A valid VPA is stored in
 * SessionValue and read back as the address argument of PaymentSdkFlow.requestCollectPayment.
 * OtherVpaPaymentCallback then takes the payment result. A validation error or a refusal only
 * shows a toast.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.SessionValue;
import com.fenvenex.isdk.TimeoutCallback;
import com.fenvenex.isdk.UpiSession;

class VpaVerifyCallback implements TimeoutCallback {
    final VpaFetchCallback parent;
    private final Context context;
    private final String vpa;

    public void onStart() {
    }

    public void onSuccess(String message) {
    }

    public void onNoResponse() {
    }

    public void onCompromised() {
    }

    VpaVerifyCallback(VpaFetchCallback listener, Context context, String vpa) {
        this.parent = listener;
        this.context = context;
        this.vpa = vpa;
    }

    public void onVpaValid() {
        try {
            SessionValue.setValue(this.vpa);
            PaymentSdkFlow.requestCollectPayment(this.context, SessionValue.getValue(), UpiSession.getRemarks(), new OtherVpaPaymentCallback(this, this.context));
        } catch (Exception e) {
            Logger.logError("OtherVPAPay::submit : ", e.toString());
        }
    }

    public void onValidationError() {
        Toast.makeText(this.context, ISDKConstants.standardErrorMsg, Toast.LENGTH_LONG).show();
    }

    public void onVpaRefused(String message) {
        String displayMessage = "Entered VPA is not Available";
        // A null or blank refusal message is replaced by the fixed "not Available" text; a
        // non-blank one is shown as given.
        if (message != null && message.trim().length() > 0) {
            displayMessage = message;
        }
        Toast.makeText(this.context, displayMessage, Toast.LENGTH_LONG).show();
    }
}
