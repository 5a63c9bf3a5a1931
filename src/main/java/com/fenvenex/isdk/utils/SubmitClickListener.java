/*
 * Submit handler for the single-field form. It stores the primary input in
 * ISDKScreens.primaryValue, hides the keyboard and asks PaymentSdkFlow to authenticate the end
 * user. The result goes to the supplied callback, or to a new SubmitCallback when none was given.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvenex.isdk.DeviceInfo;
import com.fenvenex.isdk.LoginResultCallback;
import com.fenvenex.isdk.PaymentSdkFlow;

class SubmitClickListener implements View.OnClickListener {
    private final Context context;
    private final LoginResultCallback callback;

    SubmitClickListener(Context context, LoginResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // An entry of only spaces is ignored; a non-blank entry is stored untrimmed.
        if (ISDKScreens.primaryInput.getText().toString().trim().length() != 0) {
            ISDKScreens.primaryValue = ISDKScreens.primaryInput.getText().toString();
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) this.context).getCurrentFocus().getWindowToken(), 0);
            if (DeviceInfo.getAndroidId().length() > 0) {
                LoginResultCallback paymentCallback = this.callback;
                if (paymentCallback == null) {
                    paymentCallback = new SubmitCallback(this, this.context);
                }
                // The entered value goes in the sixth argument with the fourth and fifth empty,
                // the opposite of DualFieldSubmitClickListener.
                PaymentSdkFlow.requestEndUserAuthentication(this.context, ISDKScreens.validationMode, ISDKScreens.vpaMode, "", "", ISDKScreens.primaryValue, ISDKScreens.selectedProvider, paymentCallback);
            }
        }
    }
}
