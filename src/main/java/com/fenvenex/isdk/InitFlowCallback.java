/*
 * As a ScreenLifecycleListener it can serve as LoginActivity's initCallback, which reports the
 * permission step. onHide, sent when READ_PHONE_STATE is granted, restarts initialization through
 * ISDK._initSDK with the stored keys and merchant ID; onReset and onShow both end init with the
 * unknown-error code.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.listner.ISDKInitializationListner;
import com.fenvenex.isdk.utils.ScreenLifecycleListener;

class InitFlowCallback implements ScreenLifecycleListener
{
    private final ISDKInitializationListner listener;
    private final Context context;
    private final String sdkKey;
    private final String appKey;
    private final String merchantId;

    InitFlowCallback(ISDKInitializationListner listener, Context context, String sdkKey, String appKey, String merchantId)
    {
        this.listener = listener;
        this.context = context;
        this.sdkKey = sdkKey;
        this.appKey = appKey;
        this.merchantId = merchantId;
    }

    @Override
    public void onShow()
    {
        this.listener.initFailed(ISDKConstants.ISDKINIT_UNKNOWNERROR);
    }

    @Override
    public void onHide()
    {
        ISDK._initSDK(this.context, this.sdkKey, this.appKey, this.merchantId, this.listener);
    }

    @Override
    public void onReset()
    {
        this.listener.initFailed(ISDKConstants.ISDKINIT_UNKNOWNERROR);
    }
}
