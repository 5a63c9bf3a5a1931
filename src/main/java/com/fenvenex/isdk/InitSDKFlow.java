/*
 * Receives the device authentication result and finishes initialization. onInitComplete stores
 * both acknowledgements with the merchant ID, gateway address and keys through
 * DeviceInfo.setLoginPreferences, then reports initSuccess; if either acknowledgement is null it
 * reports the unknown-error code, as onNoResponse does.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.listner.ISDKInitializationListner;
import com.fenvenex.isdk.utils.Logger;

class InitSDKFlow implements InitCompleteListener
{
    private final ISDKInitializationListner initListener;
    final InitAppKeyFlow parentFlow;

    InitSDKFlow(InitAppKeyFlow parentFlow, ISDKInitializationListner initListener)
    {
        this.parentFlow = parentFlow;
        this.initListener = initListener;
    }

    @Override
    public void onStart() { }

    @Override
    public void onSuccess(String httpErrorCode) { }

    @Override
    public void onNoResponse()
    {
        this.initListener.initFailed(ISDKConstants.ISDKINIT_UNKNOWNERROR);
    }

    @Override
    public void onCompromised() { }

    @Override
    public void onInitComplete(String sdkAck, String appAck, String merchantId,
                               String sdkKey, String appKey)
    {
        try
        {
            if (sdkAck != null && appAck != null)
            {
                // Storing comes before initSuccess, so the saved settings exist by the time the
                // caller is told initialization worked.
                DeviceInfo.setLoginPreferences(sdkAck, appAck, merchantId,
                        ISDKConstants.GATEWAY_URL,
                        sdkKey,
                        appKey);
                this.initListener.initSuccess();
            }
            else this.initListener.initFailed(ISDKConstants.ISDKINIT_UNKNOWNERROR);
        }
        catch(Exception e)
        {
            // An exception while storing or inside the listener is only logged, so the caller then
            // receives neither initSuccess nor initFailed.
            Logger.logError("Error Occured in InitSDKFlow::startInitFlow : ", e.toString());
        }
    }
}
