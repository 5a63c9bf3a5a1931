package com.jalvovik.upi;

import android.content.Context;

import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.PreferenceStore;

import java.util.Date;

/**
 * Helpers for storing and checking the UPI token
 * (persisted via PreferenceStore).
 */
public class TokenStore {

    public static void saveToken(String value, Context context) {
        PreferenceStore.putString(context, "upi_token", value);
        PreferenceStore.putLong(context, "timestamp", new Date().getTime());
    }

    public static boolean hasToken(Context context) {
        return !PreferenceStore.getString(context, "upi_token").isEmpty();
    }

    /** True when no timestamp is stored or the token is older than 30 days. */
    public static boolean isTokenExpired(Context context) {
        long saved = PreferenceStore.getLong(context, "timestamp");
        if (saved > 0L) {
            return (new Date().getTime() - saved) / (1000L * 60 * 60 * 24)
                    > 30L;
        }
        return true;
    }

    /**
     * Wipes the token and re-initialises the UPI service.
     */
    public static void resetToken(Context context) {
        try {
            PreferenceStore.putString(context, "upi_token", "");
            PreferenceStore.putLong(context, "timestamp", new Date().getTime());
            UpiSdkHelper.initService(context,
                    NoAuthSessionData.getMobileNo(),
                    NoAuthSessionData.getNoAuthUserId());
        } catch (Exception e) {
            Logger.logError("Error UPIManager::resetToken : ", e.toString());
        }
    }
}
