/*
 * Login outcome for a UPI payment, built by UpiPaySubmitListener and passed on to login screens or
 * to OtherVpaAccountsCallback. onLoginSuccess is also called directly, with no login screen, for
 * accounts outside the checked IFSC prefix. A failure shows the payment error as a toast when one
 * is given. The card and status callbacks do nothing.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.LoginResultCallback;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.UpiSession;

class UpiPayCallback implements LoginResultCallback {

    final UpiPaySubmitListener outer;
    private final Context context;
    private final String sessionKey;

    UpiPayCallback(UpiPaySubmitListener outer, Context context, String sessionKey) {
        this.outer = outer;
        this.context = context;
        this.sessionKey = sessionKey;
    }

    @Override
    public void onDebitCardFound() {
    }

    @Override
    public void onDebitCardNotFound() {
    }

    @Override
    public void onLoginSuccess() {
        // Pays with the remarks stored at click time and the session key given at
        // construction. UpiPayResultCallback receives the outcome.
        PaymentSdkFlow.requestUpiPayment(this.context, null, UpiSession.getRemarks(), this.sessionKey, new UpiPayResultCallback(this, this.context));
    }

    @Override
    public void onCreditCardNotFound() {
    }

    @Override
    public void onCreditCardFound() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(final String statusError) {
    }

    @Override
    public void onLoginFailed(final String paymentSuccess, final String paymentError) {
        // A null error shows no toast, and the screen stays as it is.
        if(paymentError != null) {
            Toast message = Toast.makeText(this.context, paymentError, Toast.LENGTH_LONG);
            message.show();
        }

    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onCompromised() {
    }
}
