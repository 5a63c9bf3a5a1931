/*
 * Receives the outcome of the registration retry. showMessage confirms success and passes its
 * result to ISDKScreens.startVpaCreationFlow. reset finishes the hosting Activity. In VPA creation
 * mode, reset also reports an unknown-error failure to the VPA creation listener.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.ResultCallback;

class RegistrationCallback implements ResultCallback {
    final RegisterDialogClickListener parent;
    private final Context context;

    public void onStart() {
    }

    public void onSuccess(String message) {
    }

    public void onNoResponse() {
    }

    public void onCompromised() {
    }

    RegistrationCallback(RegisterDialogClickListener listener, Context context) {
        this.parent = listener;
        this.context = context;
    }

    public void showMessage(String result) {
        Toast toast = Toast.makeText(this.context, "Mobile Registration Completed Successfully.", Toast.LENGTH_LONG);
        toast.show();
        ISDKScreens.startVpaCreationFlow(this.context, result);
    }

    public void reset() {
        ((Activity) this.context).finish();
        if (ISDKScreens.vpaCreationMode) {
            PaymentSdkFlow.getCreateVpaListener().vpaCreationFailed(ISDKConstants.ISDKCREATEVPA_UNKNOWNERROR);
        }
    }

    /**
     * Status updates are ignored.
     */
    public void setStatus(String status) {
    }
}
