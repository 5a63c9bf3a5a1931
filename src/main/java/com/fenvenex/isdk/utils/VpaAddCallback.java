/*
 * Availability result for a name typed on the select screen by VpaSelectClickListener. When the
 * name is available, the new VPA is stored in TransactionSession and the account provider list is
 * fetched. AccountsRefreshCallback then rebuilds the bank account list. Not-available and
 * check-error outcomes only show toasts.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.CheckAvailabilityCallback;
import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.TransactionSession;

class VpaAddCallback implements CheckAvailabilityCallback {

    final VpaSelectClickListener outer;
    private final String vpa;
    private final boolean usePockets;
    private final Context context;

    VpaAddCallback(VpaSelectClickListener outer, String vpa, boolean usePockets, Context context) {
        this.outer = outer;
        this.vpa = vpa;
        this.usePockets = usePockets;
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String errorMessage) {
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onAvailable() {
        // vpa is the bare typed name, and the suffix is appended here. It is the same suffix
        // usePockets chose for the availability check.
        TransactionSession.setNewVpa(vpa + ((usePockets) ? "@pockets" : "@icici"));
        PaymentSdkFlow.fetchAccountProvidersList(context, new AccountsRefreshCallback(this, context, usePockets));
    }

    @Override
    public void onCompromised() {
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
