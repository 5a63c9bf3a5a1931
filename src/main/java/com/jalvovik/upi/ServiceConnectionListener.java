/*
 * Follows the CL service binding. On connect it publishes the CLServices instance in UpiSdkHelper,
 * sets ISDK.isUPIInitSuccess, and starts token registration through integrateLibrary with the
 * mobile number and device ID captured at construction. On disconnect it clears both.
 */
package com.jalvovik.upi;

import android.content.Context;

import com.fenvenex.isdk.ISDK;
import com.fenvenex.isdk.utils.Logger;

import org.npci.upi.security.services.CLServices;
import org.npci.upi.security.services.ServiceConnectionStatusNotifier;

/**
 * Notified when the CL service connects / disconnects.
 */
class ServiceConnectionListener implements ServiceConnectionStatusNotifier {

    private final Context context;
    private final String mobileNumber;
    private final String deviceId;

    ServiceConnectionListener(Context ctx, String mobile, String deviceId) {
        context = ctx;
        mobileNumber = mobile;
        this.deviceId = deviceId;
    }

    @Override
    public void serviceConnected(CLServices services) {
        // This must be set before integrateLibrary runs, because fetchChallenge reaches the
        // service through this static field.
        UpiSdkHelper.clServices = services;
        ISDK.isUPIInitSuccess = true;
        Logger.logWarning("CL Service", "Service connected");
        try {
            UpiSdkHelper.integrateLibrary(
                    "initial",
                    context, mobileNumber, deviceId);
        } catch (Exception e) {
            // Registration errors are only printed; the connection stays marked as successful.
            e.printStackTrace();
        }
    }

    @Override
    public void serviceDisconnected() {
        Logger.logWarning("CL Service", "Service disconnected");
        // Until the next connect, any use of UpiSdkHelper.clServices finds null.
        UpiSdkHelper.clServices = null;
        ISDK.isUPIInitSuccess = false;
    }
}
