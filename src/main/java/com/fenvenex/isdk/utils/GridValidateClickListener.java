/*
 * Click handler of the grid entry screen. It reads three text fields, and each must hold exactly
 * two characters. Their values go to the auth-code validation request together with the no-auth
 * session's mobile number and session. GridValidateCallback then gets usePockets and userId to
 * choose the next step. Any other length shows a toast and sends nothing.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.PaymentSdkFlow;

/**
 * Sends three grid values for auth-code validation. The other values are passed through unchanged.
 */
class GridValidateClickListener implements View.OnClickListener {
    private final EditText gridField1;
    private final EditText gridField2;
    private final EditText gridField3;
    private final Context context;
    private final String authChar1;
    private final String authChar2;
    private final String authChar3;
    private final String cardNo;
    private final boolean usePockets;
    private final String userId;

    GridValidateClickListener(EditText gridField1, EditText gridField2, EditText gridField3, Context context, String authChar1, String authChar2, String authChar3, String cardNo, boolean usePockets, String userId) {
        this.gridField1 = gridField1;
        this.gridField2 = gridField2;
        this.gridField3 = gridField3;
        this.context = context;
        this.authChar1 = authChar1;
        this.authChar2 = authChar2;
        this.authChar3 = authChar3;
        this.cardNo = cardNo;
        this.usePockets = usePockets;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // The fields are read fresh on every click, so edits made between taps are picked up.
        String gridValue1 = gridField1.getText().toString();
        String gridValue2 = gridField2.getText().toString();
        String gridValue3 = gridField3.getText().toString();

        // Only the length is checked, not the content: "12", "ab" or " 1" all pass, while "" or
        // "123" fails and shows the toast below.
        if(gridValue1.length() == 2 && gridValue2.length() == 2 && gridValue3.length() == 2) {
            // The auth chars and card number are sent as given. usePockets and userId go to the
            // callback for the next step.
            PaymentSdkFlow.requestValidateGcaForVpa(context, NoAuthSessionData.getMobileNo(), NoAuthSessionData.getNoAuthSession(), authChar1, authChar2, authChar3, gridValue1, gridValue2, gridValue3, cardNo, new GridValidateCallback(this, context, usePockets, userId));
        } else {
            Toast message = Toast.makeText(context, "Invalid grid value", Toast.LENGTH_LONG);
            message.show();
        }
    }
}
