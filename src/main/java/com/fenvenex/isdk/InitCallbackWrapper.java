/*
 * Wraps an initialization listener so that each outcome first records isSDKInitSuccessful on
 * ISDK.getInstance(appContext), then notifies the wrapped listener, then hides the progress
 * dialog.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.listner.ISDKInitializationListner;

class InitCallbackWrapper implements ISDKInitializationListner {
    private final Context appContext;
    private final ISDKInitializationListner listener;

    InitCallbackWrapper(Context appContext, ISDKInitializationListner listener) {
        this.appContext = appContext;
        this.listener = listener;
    }

    @Override
    public void initFailed(int reason) {
        ISDK.getInstance(this.appContext).isSDKInitSuccessful = false;
        // The flag is set before the listener runs, so its handler already sees the new state. If
        // the listener throws, the dialog is not hidden.
        this.listener.initFailed(reason);
        ISDK.hideProgressDialog();
    }

    @Override
    public void initSuccess() {
        ISDK.getInstance(this.appContext).isSDKInitSuccessful = true;
        this.listener.initSuccess();
        ISDK.hideProgressDialog();
    }
}
