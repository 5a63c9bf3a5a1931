/*
 * Default login result handler for the single-field submit form. A successful login replaces the
 * root layout's contents with account selection, and a login failure shows the message as a toast.
 * Card-validation results close the hosting Activity before telling the credit- or debit-card
 * validation listener whether the card was found.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.LoginResultCallback;
import com.fenvenex.isdk.PaymentSdkFlow;

class SubmitCallback implements LoginResultCallback {
    final SubmitClickListener clickListener;
    private final Context context;

    SubmitCallback(SubmitClickListener submitClickListener, Context context) {
        this.clickListener = submitClickListener;
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onLoginFailed(String code, String message) {
        // Only a null message suppresses the toast; an empty message still shows one.
        if (message != null) {
            Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onLoginSuccess() {
        // The root layout is emptied first, so account selection replaces the submit form in the
        // shared root layout.
        ISDKScreens.rootLayout.removeAllViews();
        ISDKScreens.showAccountSelection(this.context);
    }

    @Override
    public void onCompromised() {
    }

    @Override
    public void onCreditCardFound() {
        ((Activity) this.context).finish();
        PaymentSdkFlow.getCcValidationListener().validationSuccessful();
    }

    @Override
    public void onDebitCardFound() {
        ((Activity) this.context).finish();
        PaymentSdkFlow.getDcValidationListener().validationSuccessful();
    }

    @Override
    public void onCreditCardNotFound() {
        ((Activity) this.context).finish();
        // The credit and debit not-found cases both report ISDKCCV_VALIDATIONERROR.
        PaymentSdkFlow.getCcValidationListener().validationFailed(ISDKConstants.ISDKCCV_VALIDATIONERROR);
    }

    @Override
    public void onDebitCardNotFound() {
        ((Activity) this.context).finish();
        PaymentSdkFlow.getDcValidationListener().validationFailed(ISDKConstants.ISDKCCV_VALIDATIONERROR);
    }
}
