/*
 * When any dialog button is pressed, it makes a 16-character random string. It then retries
 * registration with the stored login token, passing 1 and a new RegistrationCallback for the
 * result.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvenex.isdk.DeviceInfo;

class RegisterDialogClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    RegisterDialogClickListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        String randomKey = DeviceInfo.generateRandomString(16);
        ISDKScreens.checkAndRetryRegistration(context, DeviceInfo.getLoginToken(), randomKey, null, 1, new RegistrationCallback(this, context));
    }
}
