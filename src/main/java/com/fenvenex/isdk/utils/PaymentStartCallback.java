/*
 * Waits for a login result. On success it calls PaymentSdkFlow.requestUpiPayment with the session
 * remarks and the stored session key, and PaymentResultCallback receives the payment outcome.
 * VpaFetchCallback also calls onLoginSuccess directly when the matched account needs no login
 * screen.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.LoginResultCallback;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.UpiSession;

class PaymentStartCallback implements LoginResultCallback {
    final VpaFetchCallback parent;
    private final Context context;
    private final String sessionKey;

    public void onStart() {
    }

    public void onSuccess(String message) {
    }

    public void onNoResponse() {
    }

    public void onCompromised() {
    }

    public void onDebitCardFound() {
    }

    public void onCreditCardFound() {
    }

    public void onDebitCardNotFound() {
    }

    public void onCreditCardNotFound() {
    }

    PaymentStartCallback(VpaFetchCallback listener, Context context, String sessionKey) {
        this.parent = listener;
        this.context = context;
        this.sessionKey = sessionKey;
    }

    public void onLoginSuccess() {
        PaymentSdkFlow.requestUpiPayment(this.context, null, UpiSession.getRemarks(), this.sessionKey, new PaymentResultCallback(this, this.context));
    }

    /**
     * A failed login shows the message only when there is one. The status is ignored and no
     * payment is started.
     */
    public void onLoginFailed(String status, String message) {
        if (message != null) {
            Toast toast = Toast.makeText(this.context, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
