/*
 * Checks the MPIN and its confirmation from the set-MPIN screen. When both checks pass, it sends
 * them to PaymentSdkFlow.requestSetMpin together with the stored mobile number, the account id and
 * the current no-auth session. An MpinSetCallback receives the result.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.PaymentSdkFlow;

class MpinSetClickListener implements View.OnClickListener {
    private final String mobileNumber;
    private final EditText mpinField;
    private final EditText confirmMpinField;
    private final Context context;
    private final String accountId;

    MpinSetClickListener(EditText mpinText, EditText confirmMpinText, Context context, String mobileNumber, String accountId) {
        this.mpinField = mpinText;
        this.confirmMpinField = confirmMpinText;
        this.context = context;
        this.mobileNumber = mobileNumber;
        this.accountId = accountId;
    }

    public void onClick(View view) {
        try {
            String mpin = this.mpinField.getText().toString();
            String confirmMpin = this.confirmMpinField.getText().toString();
            // Only the length is checked here, so "1234" and "12ab" both pass, while "123" shows
            // the 4-digit toast.
            if (mpin != null && mpin.length() == 4) {
                // The confirmation must match exactly: "1234" against "1243" shows the mismatch
                // toast and nothing is sent.
                if (mpin != null && mpin.equals(confirmMpin)) {
                    PaymentSdkFlow.requestSetMpin(this.context, mpin, confirmMpin, this.mobileNumber, this.accountId, NoAuthSessionData.getNoAuthSession(), new MpinSetCallback(this, this.context));
                } else {
                    Toast.makeText(this.context, "New MPIN and confirm MPIN should be the same", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this.context, "Please set valid 4 digit MPIN", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // An exception, such as a null field, is only logged, and the user sees no message.
            Logger.logError("Error ISDKScreens::btnSumbit:setOnClickListener : ", e.toString());
        }
    }
}
