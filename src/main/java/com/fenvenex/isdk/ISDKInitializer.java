/*
 * Starts SDK initialization, either locally or through an authentication request, and can also
 * send a separate device authentication request. startInitFlow wraps the caller's listener in an
 * InitAppKeyFlow. When offline it resets that flow at once; otherwise it posts an "ISDK0001"
 * request to the gateway, and the reply is handed to a SandboxRequestHandler built around the
 * flow. makeDeviceAuthenticationRequest posts an "ISDK0002" request with device identifiers to a
 * given URL and routes the reply to a DeviceAuthCallback. Each method catches any exception and
 * only logs it, so these catch blocks never call a listener.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.listner.ISDKInitializationListner;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.RequestParam;
import com.fenvenex.isdk.utils.WebServiceClient;
import com.fenvenex.isdk.utils.WebServiceTask;

import java.util.ArrayList;
import java.util.List;

public class ISDKInitializer {


    public static void startInitFlow(final Context caller_context,boolean offline,String sdkKey,String merchantId,String appKey, ISDKInitializationListner listener) {
     /**
     * @param caller_context,offline,sdkKey,merchantId,appKey,listener
     *             when offline=true the validation listener is reset directly,
     *             if offline=false a request for sdk and merchant authentication is sent.
     *
     * */
        try {

            // One flow object serves both branches, so the caller's listener is reached through it
            // whether or not a request is sent.
            ValidationListener validationList = new InitAppKeyFlow(listener, caller_context, sdkKey, merchantId, appKey);

            if (offline) {

                validationList.onReset();

            } else {

                // Uses the fixed gateway URL, not a caller-supplied one, and the reply arrives
                // asynchronously through the WebServiceTask.
                makeSdkAndMerchantAuthenticationRequest(caller_context, ISDKConstants.GATEWAY_URL, sdkKey, merchantId, appKey, validationList);
            }

        } catch (Exception e) {

            Logger.logError("ISDKInitializationListner::startInitFlow : ", e.toString());
        }
    }

    /**
     * Sends the device identifiers together with the app, merchant and SDK keys, and the outcome
     * reaches listener through DeviceAuthCallback. A failure while the request is built or started
     * is only logged.
     */
    public static void makeDeviceAuthenticationRequest (Context caller_context,String merchantWl_Url,String sdkKey, String merchantId, String appKey,InitCompleteListener listener){

        try {

            List<RequestParam> reqParams = new ArrayList<RequestParam>();
            reqParams.add(new RequestParam("IMEI", DeviceInfo.getDeviceId()));
            reqParams.add(new RequestParam("WLDeviceID", DeviceInfo.getAndroidId()));
            reqParams.add(new RequestParam("APPKEY", appKey));
            reqParams.add(new RequestParam("MERCHANTID", merchantId));
            reqParams.add(new RequestParam("SDKVersion", DeviceInfo.getSdkVersion()));
            reqParams.add(new RequestParam("ISDKKEY", sdkKey));
            reqParams.add(new RequestParam("Package", DeviceInfo.getPackageName()));
            // Request code "ISDK0002" marks this as the device authentication request, as opposed
            // to "ISDK0001" below.
            List params = WebServiceClient.prepareRequest("ISDK0002", null, reqParams);
            new WebServiceTask(caller_context, merchantWl_Url, null, new DeviceAuthCallback(listener,caller_context), true).execute(params);
        } catch (Exception e) {
            Logger.logError("ISDKInitializationListner::makeDeviceAuthenticationRequest : ", e.toString());
        }

    }

    /**
     * Sends the app key, SDK version, SDK key, merchant id and package name under request code
     * "ISDK0001". Unlike the device request, it carries no device identifiers.
     */
    private static void makeSdkAndMerchantAuthenticationRequest(Context caller_context, String service_url,String sdkKey, String merchantId, String appKey, ValidationListener validationListener) {

        try {

            List<RequestParam> reqParams = new ArrayList<RequestParam>();
            reqParams.add(new RequestParam("APPKEY", appKey));
            reqParams.add(new RequestParam("SDKVersion", DeviceInfo.getSdkVersion()));
            reqParams.add(new RequestParam("ISDKKEY", sdkKey));
            reqParams.add(new RequestParam("MERCHANTID", merchantId));
            reqParams.add(new RequestParam("Package", DeviceInfo.getPackageName()));
            List params = WebServiceClient.prepareRequest("ISDK0001", null, reqParams);
            // The reply goes to a SandboxRequestHandler built around validationListener, which is
            // the InitAppKeyFlow created in startInitFlow.
            new WebServiceTask(caller_context, service_url, null, new SandboxRequestHandler(validationListener)).execute(params);
        } catch (Exception e) {
            Logger.logError("ISDKInitializationListner::makeSDKAndMerchantAuthenticationRequest : ", e.toString());
        }
    }



}
