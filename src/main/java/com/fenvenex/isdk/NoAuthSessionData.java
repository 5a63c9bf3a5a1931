/*
 * Holds the no-auth session values in a static singleton. prepareInstance starts the token, user
 * id and mobile number as empty strings, setNoAuthDetails later fills those three together, and
 * the session value arrives separately through setNoAuthSession. All accessors read instance
 * without a guard. Every setter except setNoAuthToken catches and logs the NullPointerException
 * thrown before prepareInstance, while the getters throw it.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;

public class NoAuthSessionData extends BaseSessionData {
    private static NoAuthSessionData instance = null;
    private String mobileNo;
    /**
     * Not set by the constructor, so getNoAuthSession returns null until setNoAuthSession runs.
     */
    private String noAuthSession;
    private String noAuthToken;
    private String noAuthUserId;

    private NoAuthSessionData(Context appContext) {
        this.noAuthToken = "";
        this.noAuthUserId = "";
        this.mobileNo = "";
    }

    public static String getNoAuthToken() {
        return instance.noAuthToken;
    }

    static void prepareInstance(Context appContext) {
        try {
            instance = new NoAuthSessionData(appContext);
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKNoAuthSessionData::prepareInstance ", ex.toString());
        }
    }

    public static void setNoAuthSession(String noAuthSession) {
        try {
            instance.noAuthSession = noAuthSession;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKNoAuthSessionData::setNoAuthSession ", ex.toString());
        }
    }

    /**
     * Overwrites the token, user id and mobile in one call. setNoAuthToken and setMobileNo each
     * change one of them alone, and the last write wins.
     */
    static void setNoAuthDetails(String token, String noAuthUserId, String mobileNo) {
        try {
            instance.noAuthToken = token;
            instance.noAuthUserId = noAuthUserId;
            instance.mobileNo = mobileNo;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKNoAuthSessionData::setNoAuthDetails ", ex.toString());
        }
    }

    public static String getNoAuthUserId() {
        return instance.noAuthUserId;
    }

    public static void setMobileNo(String mobileNo) {
        try {
            instance.mobileNo = mobileNo;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKNoAuthSessionData::setMobileNo ", ex.toString());
        }
    }

    public static String getMobileNo() {
        return instance.mobileNo;
    }

    public static void setNoAuthToken(String noAuthToken) {
        instance.noAuthToken = noAuthToken;
    }

    public static String getNoAuthSession() {
        return instance.noAuthSession;
    }
}
