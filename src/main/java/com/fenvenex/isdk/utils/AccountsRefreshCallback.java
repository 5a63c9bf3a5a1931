/*
 * Handles the account provider list loaded after VpaAddCallback finds a typed VPA available. It
 * stores the list in TransactionSession, clears the shared root layout and rebuilds the bank
 * account list screen, using the pockets flag it was built with. Its other callbacks do nothing.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.AccountListCallback;
import com.fenvenex.isdk.TransactionSession;

import java.util.ArrayList;

class AccountsRefreshCallback implements AccountListCallback {

    final VpaAddCallback outer;
    private final Context context;
    private final boolean usePockets;

    AccountsRefreshCallback(VpaAddCallback outer, Context context, boolean usePockets){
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
    public void onAccountsLoaded(ArrayList accountList) {
        TransactionSession.setProviders(accountList);
        ISDKScreens.rootLayout.removeAllViews();
        ISDKScreens.showBankAccountList(context, usePockets);
    }

    @Override
    public void onDismiss() {
    }

}
