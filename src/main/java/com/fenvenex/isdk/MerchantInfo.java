/*
 * Holds the merchant's identity in a static singleton. prepareInstance sets the id, name and key,
 * while the url, redirect url, VPA and MCC stay null until their setters run. All accessors go
 * through instance, so prepareInstance must come first, and only setMerchantDetails catches the
 * NullPointerException that otherwise follows.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;

public final class MerchantInfo extends BaseSessionData {
    private static MerchantInfo instance = null;
    private String merchantId;
    private String merchantKey;
    private String merchantMcc;
    private String merchantName;
    private String merchantRedirectUrl;
    private String merchantUrl;
    private String merchantVpa;

    private MerchantInfo(Context appContext, String merchantId, String merchantName, String merchantKey) {
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.merchantKey = merchantKey;
    }

    public static String getMerchantId() {
        return instance.merchantId;
    }

    static void prepareInstance(Context appContext, String merchantId, String merchantName, String merchantKey) {
        try {
            instance = new MerchantInfo(appContext, merchantId, merchantName, merchantKey);
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKMerchant::prepareInstace ", ex.toString());
        }
    }

    /**
     * There is no try/catch here, so this throws before prepareInstance; setMerchantRedirectUrl
     * behaves the same.
     */
    public static void setMerchantUrl(String url) {
        instance.merchantUrl = url;
    }

    /**
     * The first argument is stored as merchantVpa and the second as merchantMcc, and both are
     * replaced on every call.
     */
    public static void setMerchantDetails(String id, String mcc) {
        try {
            instance.merchantVpa = id;
            instance.merchantMcc = mcc;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKMerchant::setMerchantDetails ", ex.toString());
        }
    }

    public static String getMerchantName() {
        return instance.merchantName;
    }

    public static void setMerchantRedirectUrl(String url) {
        instance.merchantRedirectUrl = url;
    }

    /**
     * Returns the key exactly as it was passed to prepareInstance.
     */
    public static String getMerchantKey() {
        return instance.merchantKey;
    }

    public static String getMerchantVpa() {
        return instance.merchantVpa;
    }

    public static String getMerchantUrl() {
        return instance.merchantUrl;
    }

    public static String getMerchantRedirectUrl() {
        return instance.merchantRedirectUrl;
    }
}
