/*
 * On close, it passes restartSdk the new VPA and the last four characters of the selected
 * account's IFSC and account number, then shows a progress dialog on the same context. onMessage
 * is the only outcome that also shows a toast in both modes.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.MessageCallback;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.TransactionSession;

/**
 * Outcome of the store-VPA request, made in both the payment and the VPA creation modes. In
 * creation mode, failures close the screen and are reported to the host.
 */
class StoreVpaCallback implements MessageCallback {
    private final Context context;

    StoreVpaCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String errorMessage) {
    }

    @Override
    public void onClose() {
        // A selected account must already be set in TransactionSession, because both reads call
        // methods on it.
        String ifsc = TransactionSession.getSelectedAccount().getIfsc();
        String accountNumber = TransactionSession.getSelectedAccount().getAccountNumber();
        String referenceId = TransactionSession.getNewVpa();
        // Only the last four characters are shown
        String accountLast4 = accountNumber != null && accountNumber.length() > 4 ? accountNumber.substring(accountNumber.length() - 4) : accountNumber;
        // A value of four characters or fewer, or null, is passed as it is. An account number
        // "123456789" becomes "6789".
        String ifscLast4 = ifsc != null && ifsc.length() > 4 ? ifsc.substring(ifsc.length() - 4) : ifsc;
        ISDKScreens.restartSdk(context, ifscLast4, accountLast4, referenceId);
        PaymentSdkFlow.showProgressDialog(context);
    }

    @Override
    public void onMessage(String errorMessage) {
        if(ISDKScreens.vpaCreationMode) {
            ((Activity) context).finish();
            PaymentSdkFlow.getCreateVpaListener().vpaCreationFailed(ISDKConstants.ISDKCREATEVPA_UNKNOWNERROR);
        }
        String message = ISDKConstants.standardErrorMsg;
        // Only null falls back to the standard message, so an empty text gives an empty toast.
        if(errorMessage != null) {
            message = errorMessage;
        }
        Toast toastMessage = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toastMessage.show();
    }

    @Override
    public void onNoResponse() {
        if(ISDKScreens.vpaCreationMode) {
            ((Activity) context).finish();
            PaymentSdkFlow.getCreateVpaListener().vpaCreationFailed(ISDKConstants.ISDKCREATEVPA_UNKNOWNERROR);
        }
    }

    @Override
    public void onCompromised() {
        if(ISDKScreens.vpaCreationMode) {
            ((Activity) context).finish();
            PaymentSdkFlow.getCreateVpaListener().vpaCreationFailed(ISDKConstants.ISDKCREATEVPA_UNKNOWNERROR);
        }
    }

}
