/*
 * Reacts to a click on any button of an error dialog. Only in VPA creation mode does it finish the
 * hosting Activity and report an unknown creation error to the host's create-VPA listener.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.PaymentSdkFlow;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    ErrorDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(ISDKScreens.vpaCreationMode) {
            ((Activity) context).finish();
            PaymentSdkFlow.getCreateVpaListener().vpaCreationFailed(ISDKConstants.ISDKCREATEVPA_UNKNOWNERROR);
        }
    }
}
