/*
 * Reacts to the store-VPA request. Server messages appear as short toasts. On close it restarts
 * the SDK screens with the last four characters of the selected account's IFSC and account number,
 * plus the new VPA. The start, success, no-response and compromised events do nothing.
 */
package com.jalvovik.upi;

import android.widget.Toast;

import com.fenvenex.isdk.MessageCallback;
import com.fenvenex.isdk.TransactionSession;
import com.fenvenex.isdk.utils.ISDKScreens;
import com.fenvenex.isdk.utils.Logger;

/**
 * Callback for the store-VPA request.
 */
class UiCallback implements MessageCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String message) {
    }

    @Override
    public void onNoResponse() {
    }

    /** Shows the server message as a Toast. */
    @Override
    public void onMessage(String message) {
        // Shown with UpiSdkHelper's static context, which is whichever context the helper stored
        // last.
        Toast.makeText(UpiSdkHelper.context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClose() {
        try {
            String ifsc = TransactionSession.getSelectedAccount().getIfsc();
            String accountNum = TransactionSession.getSelectedAccount().getAccountNumber();
            String txnId = TransactionSession.getNewVpa();
            // Values of four characters or fewer, and null, pass through whole. For example,
            // "123456789" becomes "6789" and "12" stays "12".
            String accountLast4 = accountNum != null && accountNum.length() > 4
                    ? accountNum.substring(accountNum.length() - 4)
                    : accountNum;
            String ifscLast4 = ifsc != null && ifsc.length() > 4
                    ? ifsc.substring(ifsc.length() - 4)
                    : ifsc;
            // The third argument is the new VPA from TransactionSession.
            ISDKScreens.restartSdk(UpiSdkHelper.context, ifscLast4, accountLast4, txnId);
        } catch (Exception e) {
            // On any exception the screens still restart, but with all three values null.
            ISDKScreens.restartSdk(UpiSdkHelper.context, null, null, null);
            Logger.logError("Error StoreRequestSuccess : ", e.toString());
        }
    }

    @Override
    public void onCompromised() {
    }
}
