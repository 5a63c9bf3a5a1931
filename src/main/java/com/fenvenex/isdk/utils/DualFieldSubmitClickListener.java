/*
 * Submit handler for the two-field login form. It copies both inputs into shared ISDKScreens
 * fields, hides the keyboard and starts end-user authentication through PaymentSdkFlow. The result
 * goes to the supplied callback, or to a new DualFieldSubmitCallback when none was given.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvenex.isdk.DeviceInfo;
import com.fenvenex.isdk.LoginResultCallback;
import com.fenvenex.isdk.PaymentSdkFlow;

class DualFieldSubmitClickListener implements View.OnClickListener {
    private final Context context;
    private final LoginResultCallback callback;

    DualFieldSubmitClickListener(Context context, LoginResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Only the primary field must be non-blank; the password field may be empty. Both stored
        // values keep their surrounding spaces.
        if (ISDKScreens.primaryInput.getText().toString().trim().length() != 0) {
            ISDKScreens.primaryInputText = ISDKScreens.primaryInput.getText().toString();
            ISDKScreens.secondaryValue = ISDKScreens.passwordInput.getText().toString();
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) this.context).getCurrentFocus().getWindowToken(), 0);
            // With an empty Android ID nothing is sent and the click has no further effect.
            if (DeviceInfo.getAndroidId().length() > 0) {
                LoginResultCallback paymentCallback = this.callback;
                if (paymentCallback == null) {
                    paymentCallback = new DualFieldSubmitCallback(this, this.context);
                }
                // The two inputs fill the fourth and fifth arguments and the sixth is empty,
                // whereas SubmitClickListener leaves those two empty and fills the sixth.
                PaymentSdkFlow.requestEndUserAuthentication(this.context, ISDKScreens.validationMode, ISDKScreens.vpaMode, ISDKScreens.primaryInputText, ISDKScreens.secondaryValue, "", ISDKScreens.selectedProvider, paymentCallback);
            }
        }
    }
}
