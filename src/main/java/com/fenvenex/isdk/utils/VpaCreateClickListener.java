/*
 * Checks a typed VPA name and asks whether it is available with the suffix chosen by usePockets,
 * leaving the result to VpaCreateCallback. The input is trimmed and must be non-empty, pass
 * isValidVpaText and not end in "." or "-". Each failure picks its own toast, and the single show
 * at the end displays it.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvenex.isdk.PaymentSdkFlow;

class VpaCreateClickListener implements View.OnClickListener {

    private final EditText vpaField;
    private final Context context;
    private final boolean usePockets;

    VpaCreateClickListener(EditText vpaField, Context context, boolean usePockets) {
        this.vpaField = vpaField;
        this.context = context;
        this.usePockets = usePockets;
    }

    @Override
    public void onClick(View v) {
        Toast message;
        String vpaInput = vpaField.getText().toString().trim();
        if(vpaInput.isEmpty()) {
            message = Toast.makeText(context, "VPA can't be blank.", Toast.LENGTH_LONG);
        } else {
            if(ISDKScreens.isValidVpaText(vpaInput)) {
                if(vpaInput.trim().endsWith(".") || vpaInput.trim().endsWith("-")) {
                    message = Toast.makeText(context, "Please enter valid VPA", Toast.LENGTH_LONG);
                } else {
                    PaymentSdkFlow.checkVpaAvailability(context, vpaInput, (usePockets) ? "@pockets" : "@icici", new VpaCreateCallback(this, context));
                    // Returning here skips the show below, where message would be unassigned.
                    return;
                }
            } else {
                message = Toast.makeText(context, "Allowed characters for VPA (a-zA-Z0-9.-)", Toast.LENGTH_LONG);
            }
        }

        message.show();
    }
}
