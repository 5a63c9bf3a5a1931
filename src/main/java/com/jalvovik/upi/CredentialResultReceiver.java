package com.jalvovik.upi;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.fenvenex.isdk.PinCallback;

/**
 * Receives the credential result from the CL service and hands it to
 * {@link UpiSdkHelper#parseResult}.
 */
class CredentialResultReceiver extends ResultReceiver {

    /**
     * The list-keys callback that created this receiver.
     */
    final ListKeysApiCallback owner;
    private final PinCallback callback;

    CredentialResultReceiver(
            ListKeysApiCallback owner,
            Handler handler,
            PinCallback callback) {
        super(handler);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        UpiSdkHelper.parseResult(resultData, callback);
    }
}
