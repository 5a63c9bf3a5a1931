/*
 * After a device VPA is chosen on the select screen, stores the loaded provider list in
 * TransactionSession. It then clears the shared root layout and shows the bank account list for
 * the pockets flag it was built with. AccountsRefreshCallback runs the same steps for a newly
 * typed VPA.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.AccountListCallback;
import com.fenvenex.isdk.TransactionSession;

import java.util.ArrayList;

class VpaListRefreshCallback implements AccountListCallback {

    final VpaSelectClickListener outer;
    private final Context context;
    private final boolean usePockets;

    VpaListRefreshCallback(VpaSelectClickListener outer, Context context, boolean usePockets) {
        this.outer = outer;
        this.context = context;
        this.usePockets = usePockets;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onCompromised() {
    }

    @Override
    public void onSuccess(String errorMessage) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onAccountsLoaded(ArrayList accountList) {
        TransactionSession.setProviders(accountList);
        ISDKScreens.rootLayout.removeAllViews();
        ISDKScreens.showBankAccountList(context, usePockets);
    }
}
