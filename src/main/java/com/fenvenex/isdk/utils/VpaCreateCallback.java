/*
 * Availability result for VpaCreateClickListener's check. Each outcome only shows a toast:
 * available, not available or the standard error. It neither stores the VPA nor opens another
 * screen, and its other callbacks do nothing.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.CheckAvailabilityCallback;
import com.fenvenex.isdk.ISDKConstants;

class VpaCreateCallback implements CheckAvailabilityCallback {

    final VpaCreateClickListener outer;
    private final Context context;

    VpaCreateCallback(VpaCreateClickListener outer, Context context) {
        this.outer = outer;
        this.context = context;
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
    public void onAvailable() {
        // Unlike VpaAddCallback, an available VPA is only reported here, not stored.
        Toast message = Toast.makeText(context, "VPA is Available", Toast.LENGTH_LONG);
        message.show();
    }

    @Override
    public void onNotAvailable() {
        String title = "Entered VPA is not Available";
        Toast message = Toast.makeText(context, title, Toast.LENGTH_LONG);
        message.show();
    }

    @Override
    public void onCheckError() {
        Toast message = Toast.makeText(context, ISDKConstants.standardErrorMsg, Toast.LENGTH_LONG);
        message.show();
    }
}
