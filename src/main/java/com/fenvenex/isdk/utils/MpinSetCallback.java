/*
 * Receives the result of the MPIN set request sent by MpinSetClickListener. An error shows a
 * toast, using the standard error text when no message is given. Success shows a confirmation and
 * then calls ISDKScreens.startCreateVpaRequest with the same context.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ErrorCallback;
import com.fenvenex.isdk.ISDKConstants;

class MpinSetCallback implements ErrorCallback {
    final MpinSetClickListener parent;
    private final Context context;

    public void onStart() {
    }

    public void onSuccess(String message) {
    }

    public void onNoResponse() {
    }

    public void onCompromised() {
    }

    MpinSetCallback(MpinSetClickListener listener, Context context) {
        this.parent = listener;
        this.context = context;
    }

    public void onError(String message) {
        Toast toast = Toast.makeText(this.context, message == null ? ISDKConstants.standardErrorMsg : message, Toast.LENGTH_LONG);
        toast.show();
    }

    public void onMpinSet() {
        Toast.makeText(this.context, "MPIN set successfully", Toast.LENGTH_LONG).show();
        ISDKScreens.startCreateVpaRequest(this.context);
    }
}
