/*
 * Handles the gateway's token reply. When the status is "0" and KEYVALUE is not empty, it builds
 * an HMAC from that key, registers the app with the CL service, and persists the key through
 * TokenStore only if registration succeeds. The saved key later serves as the AES key for trust
 * values. Failures are only logged; no caller is notified, and onNoResponse and onCompromised just
 * close the progress UI.
 */
package com.jalvovik.upi;

import android.content.Context;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.XmlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Result callback for the token request; registers the app with the CL
 * service and stores the token.
 */
class TokenApiCallback implements WebServiceCallback {

    private final Context context;
    private final String mobileNumber;
    private final String deviceId;

    TokenApiCallback(Context ctx, String mobile, String deviceId) {
        context = ctx;
        mobileNumber = mobile;
        this.deviceId = deviceId;
    }

    @Override
    public void onStart() {
        PaymentSdkFlow.showProgressDialog(context);
    }

    @Override
    public void onSuccess(String xml) {
        try {
            // The dialog is hidden first, so it closes on every path, including the exception
            // branch.
            PaymentSdkFlow.hideProgressDialog();
            if (xml != null && xml.length() > 0) {
                XmlParser parser = new XmlParser();
                Document doc = parser.parseXml(xml);
                NodeList items = doc != null
                        ? doc.getElementsByTagName(ISDKConstants.KEY_ITEM)
                        : null;
                Element item = (Element) items.item(0);
                String code = parser.getElementText(item, ISDKConstants.KEY_STATUSCODE);
                if (code.equals("0")) {
                    String key = parser.getElementText(item, "KEYVALUE");
                    // An empty key skips registration and leaves UpiSdkHelper.registered
                    // unchanged.
                    if (!key.isEmpty()) {
                        // The HMAC is built from the same key the gateway returned. If
                        // populateHmac fails it returns null, and that null is what registerApp
                        // receives.
                        String hmac = UpiSdkHelper.populateHmac(
                                "com.example.wallet", mobileNumber, key, deviceId);

                        // Stored in static state so the outcome stays readable after this callback
                        // ends.
                        UpiSdkHelper.registered = UpiSdkHelper.clServices.registerApp(
                                "com.example.wallet", mobileNumber, deviceId, hmac);
                        if (UpiSdkHelper.registered) {
                            // Saves through the helper's static context rather than this
                            // callback's. saveToken also records the timestamp that
                            // TokenStore.isTokenExpired checks.
                            TokenStore.saveToken(key, UpiSdkHelper.context);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDK::InitUPI::getTokenAPI : ", e.toString());
        }
    }

    @Override
    public void onNoResponse() {
        PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
    }

    @Override
    public void onCompromised() {
        PaymentSdkFlow.hideProgressDialog();
    }
}
