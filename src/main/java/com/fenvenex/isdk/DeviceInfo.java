/*
 * Captures device and app identity once in a static instance. prepareInstance reads the Android
 * ID, the telephony device ID (falling back to the Android ID when refused), the package name and
 * the signing-certificate fingerprint. Login preferences arrive later through setLoginPreferences,
 * and the VPA, provider and account-number lists arrive through their own setters. The static
 * getters all go through instance, so prepareInstance must run first. The class also offers two
 * stateless helpers, a random alphanumeric generator and a colon-separated hex formatter.
 */
package com.fenvenex.isdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenvenex.isdk.utils.Logger;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Random;

public class DeviceInfo extends BaseSessionData {
    private static DeviceInfo instance = null;
    private String androidId;
    private List accountNumbers;
    private String deviceId;
    private List providerNames;
    private String packageName;
    private List vpaList;
    private String signatureHash;
    private String loginToken;
    private String loginUserId;
    private String loginMpin;
    private String loginDeviceId;
    private String loginMobile;
    private String gatewayUrl;
    private String sdkVersion = "1.8";

    // SHA-1 fingerprint of the app's signing certificate, as colon-separated hex
    static String getCertificateSha1Fingerprint(Context appContext) {
        // Stays null if any step fails. The first three inner catches null their result, the next
        // step then throws NullPointerException, and the outer catch logs it, so callers get null
        // rather than an exception.
        String fingerprint = null;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            PackageInfo packageInfo;
            try {
                // 64 is PackageManager.GET_SIGNATURES, which makes packageInfo.signatures
                // available; only the first signature is fingerprinted below.
                packageInfo = packageManager.getPackageInfo(packageName, 64);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
            ByteArrayInputStream input = new ByteArrayInputStream(signatureBytes);
            CertificateFactory certificateFactory;
            try {
                certificateFactory = CertificateFactory.getInstance("X509");
            } catch (CertificateException e) {
                e.printStackTrace();
                certificateFactory = null;
            }
            X509Certificate certificate;
            try {
                certificate = (X509Certificate) certificateFactory.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
                certificate = null;
            }
            try {
                // SHA-1 over the DER-encoded certificate gives 20 bytes, formatted as 20 uppercase
                // pairs joined by 19 colons, such as "3F:0A:...".
                fingerprint = bytesToHexFormatted(MessageDigest.getInstance("SHA1").digest(certificate.getEncoded()));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKDevice::getCertificateSHA1Fingerprint : ", ex.toString());
        }
        return fingerprint;
    }

    private DeviceInfo(Context appContext) {
        // "android_id" is the Settings.Secure.ANDROID_ID key.
        this.androidId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
        try {
            // "phone" is the telephony service name. Only SecurityException is caught here, so any
            // other failure escapes to prepareInstance, which logs it and creates no new instance.
            this.deviceId = ((TelephonyManager) appContext.getSystemService("phone")).getDeviceId();
        } catch (SecurityException e) {
            // from API 29 the IMEI is refused to ordinary apps
            this.deviceId = this.androidId;
        }
        this.packageName = appContext.getPackageName();
        // May be null when the fingerprint could not be computed.
        this.signatureHash = getCertificateSha1Fingerprint(appContext);
        // The login fields start empty so their trimming getters work before setLoginPreferences.
        // loginToken and the three lists are not set here and stay null until their setters run.
        this.loginUserId = "";
        this.loginMpin = "";
        this.loginDeviceId = "";
        this.loginMobile = "";
        this.gatewayUrl = "";
    }

    public static String getAndroidId() {
        return instance.androidId;
    }

    /**
     * Each character is picked uniformly from the 36 digits and capitals, so len 6 might yield
     * "4KZ09Q". len 0 yields "", and a negative len throws NegativeArraySizeException from the
     * StringBuilder.
     */
    public static String generateRandomString(int len) {
        String tmp = "0123456789" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random rnd = new Random();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(tmp.charAt(rnd.nextInt(tmp.length())));
        }
        return sb.toString();
    }

    /**
     * Integer.toHexString sign-extends bytes, so -1 becomes "ffffffff" and is cut to its last two
     * characters, and single digits get a leading zero. For example, {0x0A, -1} gives "0A:FF", an
     * empty array gives "", and a null array is logged and gives null.
     */
    public static String bytesToHexFormatted(byte[] bytes) {
        String formattedHex = null;
        try {
            StringBuilder result = new StringBuilder(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                String tempHex = Integer.toHexString(bytes[i]);
                int length = tempHex.length();
                if (length == 1) {
                    tempHex = "0" + tempHex;
                }
                if (length > 2) {
                    tempHex = tempHex.substring(length - 2, length);
                }
                result.append(tempHex.toUpperCase());
                if (i < bytes.length - 1) {
                    result.append(':');
                }
            }
            return result.toString();
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKDevice::byte2HexFormatted : ", ex.toString());
            return formattedHex;
        }
    }

    /**
     * The constructor reads system services; a failure is logged and the previous instance, or
     * null, stays.
     */
    static void prepareInstance(Context appContext) {
        try {
            instance = new DeviceInfo(appContext);
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKDevice::prepareInstace ", ex.toString());
        }
    }

    /**
     * Overwrites all six login fields at once. A null userId, mpin or mobile later makes the
     * matching trimmed getter throw NullPointerException.
     */
    static void setLoginPreferences(String userId, String encryptedMpin, String registeredMobile, String gatewayUrl, String deviceId, String loginToken) {
        try {
            instance.loginUserId = userId;
            instance.loginMpin = encryptedMpin;
            instance.loginMobile = registeredMobile;
            instance.gatewayUrl = gatewayUrl;
            instance.loginToken = loginToken;
            instance.loginDeviceId = deviceId;
        } catch (Exception ex) {
            Logger.logError("Error Occured in ISDKDevice::setLoginPrefrences ", ex.toString());
        }
    }

    public static void setVpaList(List vpaList) {
        instance.vpaList = vpaList;
    }

    public static String getDeviceId() {
        return instance.deviceId;
    }

    public static void setProviderNames(List providerNames) {
        instance.providerNames = providerNames;
    }

    public static String getLoginToken() {
        return instance.loginToken;
    }

    public static void setAccountNumbers(List accountNumbers) {
        instance.accountNumbers = accountNumbers;
    }

    static String getSdkVersion() {
        return instance.sdkVersion;
    }

    static String getPackageName() {
        return instance.packageName;
    }

    static String getSignatureHash() {
        return instance.signatureHash;
    }

    /**
     * Values are stored untrimmed and trimmed on each read.
     */
    public static String getLoginUserId() {
        return instance.loginUserId.trim();
    }

    public static String getLoginMpin() {
        return instance.loginMpin.trim();
    }

    public static String getLoginMobile() {
        return instance.loginMobile.trim();
    }

    static String getGatewayUrl() {
        return instance.gatewayUrl;
    }

    /**
     * Returns the caller's own list from setVpaList, or null if it was never set.
     */
    public static List getVpaList() {
        return instance.vpaList;
    }

    public static List getProviderNames() {
        return instance.providerNames;
    }

    public static List getAccountNumbers() {
        return instance.accountNumbers;
    }
}
