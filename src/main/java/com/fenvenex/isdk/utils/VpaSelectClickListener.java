/*
 * Submit handler for the VPA select screen. A VPA checked in the list is taken from DeviceInfo as
 * it stands and stored as the new VPA, and the provider list is fetched for
 * VpaListRefreshCallback. Otherwise the typed text gets the same checks as on the create screen.
 * If it passes, its availability is checked with the suffix chosen by usePockets, and
 * VpaAddCallback carries on.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvenex.isdk.DeviceInfo;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.TransactionSession;

class VpaSelectClickListener implements View.OnClickListener {

    private final ListView vpaList;
    private final EditText vpaField;
    private final Context context;
    private final boolean usePockets;

    VpaSelectClickListener(ListView vpaList, EditText vpaField, Context context, boolean usePockets) {
        this.vpaList = vpaList;
        this.vpaField = vpaField;
        this.context = context;
        this.usePockets = usePockets;
    }

    @Override
    public void onClick(View v) {
        Toast message;
        boolean isSimVpa = false;
        boolean isNewVpa = false;
        String vpaInput;
        // A checked item wins over typed text. Its position indexes DeviceInfo.getVpaList(),
        // so the list view must show those entries in the same order.
        if(vpaList.getCheckedItemPosition() != -1) {
            // A list entry skips all of the text checks below.
            vpaInput = (String) DeviceInfo.getVpaList().get(vpaList.getCheckedItemPosition());
            isSimVpa = true;
        } else {
            vpaInput = vpaField.getText().toString().trim();
            // Each failed check returns at once with its own toast.
            if(vpaInput.isEmpty()) {
                message = Toast.makeText(this.context, "VPA can't be blank.", Toast.LENGTH_LONG);
                message.show();
                return;
            }
            if(!ISDKScreens.isValidVpaText(vpaInput)) {
                message = Toast.makeText(this.context, "Allowed characters for VPA (a-zA-Z0-9.-)", Toast.LENGTH_LONG);
                message.show();
                return;
            }
            // A trailing "." or "-" is refused, so "name-" shows this toast.
            if(vpaInput.trim().endsWith(".") || vpaInput.trim().endsWith("-")) {
                message = Toast.makeText(this.context, "Please enter valid VPA", Toast.LENGTH_LONG);
                message.show();
                return;
            }
            isNewVpa = true;
        }
        if(!vpaInput.isEmpty()) {
            if(isSimVpa || ISDKScreens.isValidVpaText(vpaInput)) {
                // A typed name goes to the availability check without a suffix, and the callback
                // appends the suffix once the name is available.
                if(isNewVpa) {
                    PaymentSdkFlow.checkVpaAvailability(context, vpaInput, (usePockets) ? "@pockets" : "@icici", new VpaAddCallback(this, vpaInput, usePockets, context));
                    return;
                }
                // A list entry is stored as a full VPA, with no suffix added and no availability
                // check.
                TransactionSession.setNewVpa(vpaInput);
                PaymentSdkFlow.fetchAccountProvidersList(context, new VpaListRefreshCallback(this, context, usePockets));
                return;
            }
            message = Toast.makeText(this.context, "Allowed characters for VPA (a-zA-Z0-9.-)", Toast.LENGTH_LONG);
        } else {
            message = Toast.makeText(this.context, "VPA can't be blank.", Toast.LENGTH_LONG);
        }

        message.show();
    }
}
