/*
 * Reacts to the result of the app-key validation request delivered through ValidationListener
 * callbacks and decides whether initialization continues. An accepted answer arrives as onReset
 * and starts the device authentication request against the gateway, giving a new InitSDKFlow the
 * caller's listener; a rejected code ends with the invalid-app-key error and no usable reply with
 * the unknown error. The keys and merchant ID are kept so that second request can reuse them.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.listner.ISDKInitializationListner;

class InitAppKeyFlow implements ValidationListener
{
    private final ISDKInitializationListner listener;
    private final Context context;
    private final String sdkKey;
    private final String appKey;
    private final String merchantId;

    InitAppKeyFlow(ISDKInitializationListner listener, Context context, String sdkKey, String appKey, String merchantId)
    {
        this.listener = listener;
        this.context = context;
        this.sdkKey = sdkKey;
        this.appKey = appKey;
        this.merchantId = merchantId;
    }

    @Override
    public void onStart() { }

    @Override
    public void onSuccess(String response) { }

    @Override
    public void onNoResponse()
    {
        this.listener.initFailed(ISDKConstants.ISDKINIT_UNKNOWNERROR);
    }

    @Override
    public void onCompromised() { }

    @Override
    public void onReset()
    {
        String betaUrl = ISDKConstants.GATEWAY_URL;
        ISDKInitializer.makeDeviceAuthenticationRequest(this.context, betaUrl,
                this.sdkKey, this.appKey,
                this.merchantId, new InitSDKFlow(this, this.listener));
    }

    @Override
    public void onResult(String errorCode, String errorMessage)
    {
        this.listener.initFailed(ISDKConstants.ISDKINIT_INVALIDAPPKEYERROR);
    }
}
