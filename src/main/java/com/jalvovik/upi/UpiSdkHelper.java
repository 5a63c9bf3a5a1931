/*
 * Static facade that runs the UPI flow against the CL service and the payment gateway. initService
 * binds the CL service. On connect, integrateLibrary fetches a challenge when no token is stored
 * or the stored one is over 30 days old, and requestChallengeKeys trades that challenge for a
 * token. requestListKeys then fetches the key list, and ListKeysApiCallback uses the salt, trust,
 * payInfo and configuration builders here to call getCredential. The returned Bundle comes back to
 * parseResult, which sends the credentials to a payment or a store-VPA request depending on
 * flowType. All state sits in static fields shared by these steps, so the last caller's context
 * and txnId are the ones used.
 */
package com.jalvovik.upi;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.PinCallback;
import com.fenvenex.isdk.TransactionSession;
import com.fenvenex.isdk.UpiSession;
import com.fenvenex.isdk.DeviceInfo;
import com.fenvenex.isdk.MerchantInfo;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.OrderDetails;
import com.fenvenex.isdk.utils.RequestParam;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.WebServiceClient;
import com.fenvenex.isdk.utils.WebServiceTask;
import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.npci.upi.security.services.CLServices;

/**
 * UPI SDK facade.
 *
 * <p>
 * All state is static.
 */
public class UpiSdkHelper {

    // ── Mutable state ────────────────────────────────────────────────────────

    public static Context context;
    /**
     * Set by TokenApiCallback from the result of registerApp.
     */
    public static boolean registered = false;
    /**
     * Replaced by generateTxnId in requestListKeys and again in ListKeysApiCallback. Salt, trust
     * and payInfo all read whatever value is current.
     */
    public static String txnId = "-";
    public static String altTxnRef = "-";
    public static String zeroDefault = "0";
    public static String rawText = "";
    public static String payeeAddress = "-";
    public static String payerAddress = "-";
    public static String alternateId = "-";
    /**
     * Sent as the account entry of payInfo when flowType is not 3.
     */
    public static String accountNumber = "-";
    public static String secondaryRef = "-";

    /**
     * Active flow type; 1 creates a new VPA, 3 pays with the MPIN only.
     */
    public static int flowType = 1;

    /**
     * CredAllowed JSON passed to getCredential.
     */
    public static String credAllowedJson;

    /**
     * Null until ServiceConnectionListener.serviceConnected runs, and null again after a
     * disconnect. Every CL call here goes through it.
     */
    static CLServices clServices;
    /**
     * Holds the LISTKEYS XML from the last successful list-keys reply and is passed unchanged to
     * getCredential.
     */
    public static String listKeys = "";
    /**
     * Holds the last challenge fetched by integrateLibrary.
     */
    static String challenge = "";

    // ── Token ID generation ───────────────────────────────────────────────────

    /**
     * Generates a random transaction ID: "ICI" + UUID with dashes, whitespace
     * and parentheses removed.
     */
    public static String generateTxnId() {
        // A UUID string has 36 characters, including 4 dashes. Removing the dashes leaves 32 hex
        // digits, so the ID is "ICI" plus 32 characters, 35 in total.
        return "ICI" +
                String.valueOf(UUID.randomUUID()).replaceAll("[\\s\\-()]", "");
    }

    // ── SDK initialisation ────────────────────────────────────────────────────

    /**
     * Fetches a challenge string from the CL service.
     *
     * @param deviceId the device ID
     * @param tag "initial" or "rotate"
     * @return challenge string or null on error
     */
    public static String fetchChallenge(String deviceId, String tag) {
        // Stays null if getChallenge throws. That includes a null clServices before the service
        // connects, since the catch covers it. Callers treat null as failure.
        String challenge = null;
        try {
            challenge = clServices.getChallenge(tag, deviceId);
            Logger.logWarning("challenge", challenge);
        } catch (Exception e) {
            Logger.logError("Error Occured in InitUPI::getChallenge : ", e.toString());
        }
        return challenge;
    }

    /**
     * Builds the JSON config blob sent to the NPCI SDK.
     *
     * @param bank bank display name (or null to use default)
     * @return JSONObject with payerBankName, backgroundColor, color
     */
    public static JSONObject createConfiguration(String bank) {
        JSONObject cfg = new JSONObject();
        try {
            // A null bank falls back to ISDKConstants.payerBank.
            cfg.put("payerBankName",
                    bank == null ? ISDKConstants.payerBank : bank);
            cfg.put("backgroundColor", "#ffffff");
            cfg.put("color", "#FF9933");
            Logger.logTrace("configuration", cfg.toString());
        } catch (JSONException e) {
            Logger.logError("InitUPI::createConfiguration", e.toString());
        }
        return cfg;
    }

    /**
     * Builds the salt JSON for a create-new-VPA operation.
     *
     * @param payerAddr payer address
     * @param mobile registered mobile number
     * @param deviceId device ID
     * @return salt JSONObject
     */
    public static JSONObject createSaltForCreateNewVPA(
            String payerAddr, String mobile, String deviceId) {
        // Has the same keys as createSalt, but with amount "0" and payee "NA". These values must
        // match the fields createTrustForCreateNewVPA hashes in the same order.
        JSONObject salt = new JSONObject();
        try {
            salt.put("txnId", txnId);
            salt.put("txnAmount", "0");
            salt.put("deviceId", deviceId);
            salt.put("appId", "com.example.wallet");
            salt.put("mobileNumber", mobile);
            salt.put("payerAddr", payerAddr);
            salt.put("payeeAddr", "NA");
        } catch (JSONException e) {
            Logger.logError("InitUPI::createSaltForCreateNewVPA", e.toString());
        }
        return salt;
    }

    /** Sets the active flow type. */
    public static void setFlowType(int type) {
        // Read by ListKeysApiCallback, getPayInfo, createSalt, createTrust and parseResult, so set
        // it before calling requestListKeys.
        flowType = type;
    }

    /** Initialises the CL service and connects listeners. */
    public static void initService(Context ctx, String mobile, String deviceId) {
        // Stored statically; the later token, trust and result steps read this context.
        context = ctx;
        Logger.logWarning("Packagename : ", ctx.getPackageName());
        // The listener receives the connect and disconnect events and continues with
        // integrateLibrary on connect.
        CLServices.initService(ctx, new ServiceConnectionListener(ctx, mobile, deviceId));
    }

    /**
     * Requests the list of credential keys from the gateway and then asks the
     * CL service for the credentials.
     */
    public static void requestListKeys(
            Context ctx,
            String sessionKey,
            String mobile,
            String deviceId,
            String payerBankName,
            PinCallback callback) {
        // the credential result goes on from the screen asking now, not the one that bound the CL service
        context = ctx;
        // A new ID per request is sent as SEQ_NO. ListKeysApiCallback replaces it again before
        // building the salt and trust.
        txnId = generateTxnId();
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("IMEI", DeviceInfo.getDeviceId()));
        params.add(new RequestParam("SEQ_NO", txnId));
        params.add(new RequestParam("WLDEVICEID", DeviceInfo.getAndroidId()));
        params.add(new RequestParam("OrderId", OrderDetails.getOrderId()));
        params.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
        params.add(new RequestParam("MerchantId", MerchantInfo.getMerchantId()));
        params.add(new RequestParam("Amount", OrderDetails.getOrderAmount()));
        // A null order ID makes isEmpty throw here. The error is logged and the OrderValidation
        // flag is left out.
        try {
            // With an empty order ID, the request carries OrderValidation=false.
            if (OrderDetails.getOrderId().isEmpty()) {
                params.add(new RequestParam("OrderValidation", "false"));
            }
        } catch (Exception e) {
            Logger.logError("MakePaymentSDKFlow::fetchAcountDetails", e.toString());
        }
        // Wraps the request code, the session key and the params into the envelope that
        // WebServiceTask sends.
        List<RequestParam> envelope = WebServiceClient.prepareRequest(
                "POCUPILSTK01",
                sessionKey,
                params);
        WebServiceCallback cb = new ListKeysApiCallback(ctx, callback, mobile, deviceId, payerBankName);
        // The reply reaches ListKeysApiCallback, which then drives the credential prompt.
        new WebServiceTask(ctx, ISDKConstants.GATEWAY_URL, sessionKey, cb)
                .execute(new List[] { envelope });
    }

    /**
     * Exchanges the CL challenge with the gateway to register the app.
     */
    public static void requestChallengeKeys(
            Context ctx, String challenge, String mobile, String deviceId, PinCallback callback) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("IMEI", DeviceInfo.getAndroidId()));
        params.add(new RequestParam("OrderId", OrderDetails.getOrderId()));
        params.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
        params.add(new RequestParam("MerchantId", MerchantInfo.getMerchantId()));
        params.add(new RequestParam("Amount", OrderDetails.getOrderAmount()));
        params.add(new RequestParam("CHALLENGE", challenge));
        params.add(new RequestParam("APP_ID", "com.example.wallet"));
        params.add(new RequestParam("MobileNo", mobile));
        try {
            if (OrderDetails.getOrderId().isEmpty()) {
                params.add(new RequestParam("OrderValidation", "false"));
            }
        } catch (Exception e) {
            Logger.logError("MakePaymentSDKFlow::fetchAcountDetails", e.toString());
        }
        // Built with no session key.
        List<RequestParam> envelope = WebServiceClient.prepareRequest(
                "POCUPIGETTKN01",
                null,
                params);
        // CHALLENGE is appended after the envelope is built, so it appears both inside the params
        // and at the envelope's top level.
        envelope.add(new RequestParam("CHALLENGE", challenge));
        // On success, TokenApiCallback registers the app and stores the returned key as the token.
        WebServiceCallback cb = new TokenApiCallback(ctx, mobile, deviceId);
        new WebServiceTask(ctx, ISDKConstants.GATEWAY_URL, null, cb)
                .execute(new List[] { envelope });
    }

    /**
     * Master entry-point: fetches a fresh/rotated challenge if needed and
     * kicks off the token-fetch chain.
     *
     * @param flowKey not used
     * @param ctx calling Context
     * @param mobile registered mobile
     * @param deviceId device ID
     */
    public static void integrateLibrary(String flowKey, Context ctx, String mobile, String deviceId) {
        try {
            context = ctx;
            // There are three cases. With no token, an "initial" challenge is requested. With a
            // token more than 30 days old, a "rotate" challenge is requested. Otherwise nothing is
            // requested. For example, a token saved 31 days ago gives 31 > 30, so a rotate
            // challenge is fetched.
            if (!TokenStore.hasToken(ctx)) {
                challenge = fetchChallenge(deviceId, "initial");
                // Null means getChallenge failed or the service is not bound. It is only logged,
                // and no token request is sent.
                if (challenge == null) {
                    Logger.logWarning(ctx.getClass().getName(), "Error while getting challenge.");
                } else {
                    Logger.logWarning("challenge Received", challenge);
                    requestChallengeKeys(ctx, challenge, mobile, deviceId, null);
                }
            } else if (TokenStore.isTokenExpired(ctx)) {
                // The token stays stored during rotation; TokenApiCallback overwrites it only
                // after a successful registration.
                challenge = fetchChallenge(deviceId, "rotate");
                if (challenge == null) {
                    Logger.logWarning(ctx.getClass().getName(), "Error while getting challenge.");
                } else {
                    Logger.logWarning("challenge Received", challenge);
                    requestChallengeKeys(ctx, challenge, mobile, deviceId, null);
                }
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in InitUPI::integrateLibrary : ", e.toString());
        }
    }

    // ── Trust / salt construction ─────────────────────────────────────────────

    /**
     * Creates the encrypted "trust" string for a create-new-VPA operation.
     * Formula: AES(SHA-256("0|txnId|payerAddr|NA|appId|mobile|deviceId")) keyed
     * with the stored UPI token.
     */
    public static String createTrustForCreateNewVPA(
            String payerAddr, String mobile, String deviceId) {
        // Fields are joined with "|" in a fixed order: amount "0", txnId, payer, "NA", app ID,
        // mobile, device ID. They mirror createSaltForCreateNewVPA.
        StringBuilder sb = new StringBuilder(100);
        sb.append("0")
                .append("|").append(txnId)
                .append("|").append(payerAddr)
                .append("|").append("NA")
                .append("|").append("com.example.wallet")
                .append("|").append(mobile)
                .append("|").append(deviceId);
        // The stored token is URL-decoded and then Base64-decoded into the raw AES key bytes.
        byte[] token = Base64.decode(URLDecoder.decode(
                PreferenceStore.getString(context, "upi_token")), Base64.DEFAULT);
        CryptoUtils.hexToBytes(CryptoUtils.bytesToHex(token));
        byte[] digest = null;
        try {
            // SHA-256 gives 32 bytes, and AES-CBC with PKCS5 padding turns them into 48. Base64
            // then encodes those 48 bytes to 64 characters.
            digest = CryptoUtils.aesEncrypt(CryptoUtils.sha256(sb.toString()), token);
        } catch (Exception e) {
            Logger.logError("InitUPI::createTrustForCreateNewVPA", e.toString());
        }
        // NO_WRAP keeps the value on one line, with no trailing newline.
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    // ── HMAC ─────────────────────────────────────────────────────────────────

    /**
     * Computes AES-encrypted HMAC over "appId|mobile|deviceId".
     *
     * @param appId app ID
     * @param mobile registered mobile number
     * @param tokenB64 URL-encoded Base64 AES key
     * @param deviceId device ID
     * @return Base64-encoded HMAC, or null on error
     */
    static String populateHmac(String appId, String mobile, String tokenB64, String deviceId) {
        String result = null;
        try {
            // For example, appId "a", mobile "9" and device "d" give the plain text "a|9|d".
            String plain = appId + "|" + mobile + "|" + deviceId;
            Logger.logWarning("PSP Hmac Msg", plain);
            // tokenB64 is the gateway's KEYVALUE, decoded the same way as the stored token in
            // createTrust.
            byte[] key = Base64.decode(URLDecoder.decode(tokenB64), Base64.DEFAULT);
            CryptoUtils.hexToBytes(CryptoUtils.bytesToHex(key));
            // Uses the same SHA-256-then-AES steps as the trust values. Any failure leaves result
            // null.
            byte[] hmac = CryptoUtils.aesEncrypt(CryptoUtils.sha256(plain), key);
            result = Base64.encodeToString(hmac, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logError("Error InitUPI::populateHMAC : ", e.toString());
        }
        return result;
    }

    // ── Pay-info JSON ─────────────────────────────────────────────────────────

    /**
     * Builds the payInfo JSON array appropriate for the current flow type.
     */
    public static JSONArray getPayInfo() {
        JSONArray payInfo = new JSONArray();
        try {
            // Flow 3 sends only the selected account. Other flows send payee, amount, note, refId
            // (the current txnId), an empty refUrl and accountNumber, in that order.
            if (flowType == 3) {
                payInfo.put(createNameValueJson("account",
                        UpiSession.getSelectedAccount().getAccountNumber()));
                Logger.logTrace("payInfo", payInfo.toString());
            } else {
                payInfo.put(createNameValueJson("payeeName", MerchantInfo.getMerchantVpa()));
                payInfo.put(createNameValueJson("txnAmount", OrderDetails.getOrderAmount()));
                payInfo.put(createNameValueJson("note", UpiSession.getRemarks()));
                payInfo.put(createNameValueJson("refId", txnId));
                payInfo.put(createNameValueJson("refUrl", ""));
                payInfo.put(createNameValueJson("account", accountNumber));
                Logger.logTrace("payInfo", payInfo.toString());
            }
        } catch (Exception e) {
            Logger.logError("InitUPI::getPayInfo", e.toString());
        }
        return payInfo;
    }

    /**
     * Builds a single "{name, value}" JSON object.
     */
    public static JSONObject createNameValueJson(String name, String value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", name);
            obj.put("value", value);
        } catch (JSONException e) {
            Logger.logError("Error InitUPI::getJSON : ", e.toString());
        }
        return obj;
    }

    // ── Result handling ──────────────────────────────────────────────────────

    /**
     * Processes the Bundle returned by the credential ResultReceiver.
     */
    static void parseResult(Bundle bundle, PinCallback callback) {
        // A missing or empty "error" entry marks success.
        String errorStr = bundle.getString("error");
        if (errorStr == null || errorStr.isEmpty()) {
            // credBlocks maps each key to one credential's JSON string. Each block adds one field
            // to result.
            HashMap<String, String> credBlocks = (HashMap<String, String>) bundle.getSerializable("credBlocks");
            JSONObject result = new JSONObject();
            Iterator<String> it = credBlocks.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    JSONObject block = new JSONObject(credBlocks.get(key));
                    // encryptedBase64String is expected to hold two parts separated by "|".
                    String encrypted = block.getJSONObject("data")
                            .getString("encryptedBase64String");
                    // If URL encoding fails, the entry is stored as an empty string.
                    String processed = "";
                    try {
                        String[] parts = encrypted.split("\\|");
                        // The entry becomes "code,ki,first|encodedSecond". For example, "AB|C+D="
                        // becomes "code,ki,AB|C%2BD%3D", since URLEncoder turns "+" into %2B and
                        // "=" into %3D.
                        processed = block.getJSONObject("data").getString("code")
                                + ","
                                + block.getJSONObject("data").getString("ki")
                                + ","
                                + parts[0] + "|"
                                + URLEncoder.encode(parts[1], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Logger.logError("Error InitUPI::parseResult:buildString : ", e.toString());
                    }
                    // A type of "PIN", in any case, is stored as MPIN, and any other type as OTP.
                    // Two non-PIN blocks therefore overwrite each other.
                    String fieldName = block.getString("type").equalsIgnoreCase("PIN")
                            ? "MPIN"
                            : "OTP";
                    // A block with malformed JSON is logged and skipped, and the loop moves on to
                    // the next block.
                    result.put(fieldName, processed);
                } catch (JSONException e) {
                    Logger.logError("Error InitUPI::parseResult", e.toString());
                }
            }
            // Flow 3 pays with the MPIN alone. A missing MPIN entry is logged and no payment is
            // requested.
            if (flowType == 3) {
                try {
                    PaymentSdkFlow.requestUpiPayment(context,
                            result.getString("MPIN"),
                            UpiSession.getRemarks(),
                            NoAuthSessionData.getNoAuthSession(),
                            callback);
                } catch (JSONException e) {
                    Logger.logError("Error InitUPI::parseResult:makeVPAPayRequest ", e.toString());
                }
            } else {
                // Other flows send the whole result, such as {"MPIN":"…","OTP":"…"}, along with
                // the new VPA, provider and selected account. The outcome goes to UiCallback.
                PaymentSdkFlow.requestStoreVpa(context,
                        result.toString(),
                        TransactionSession.getNewVpa(),
                        TransactionSession.getProviderId(),
                        TransactionSession.getSelectedAccount(),
                        new UiCallback());
            }
        } else {
            Logger.logWarning("Error:", errorStr);
            String errorText = null;
            try {
                // The error is read as JSON. If errorCode or errorText is missing, or the string
                // is not JSON, errorText stays null.
                JSONObject errorJson = new JSONObject(errorStr);
                errorJson.getString("errorCode");
                errorText = errorJson.getString("errorText");
            } catch (JSONException e) {
                Logger.logError("Error InitUPI::parseResult : ", e.toString());
            }
            // On the error branch the caller is always notified, with null when the text could not
            // be read.
            callback.onPinError(errorText);
        }
    }

    // ── Salt / trust for non-VPA operations ──────────────────────────────────

    /**
     * Builds the salt JSON passed to the CL service's getCredential call.
     */
    public static JSONObject createSalt(String mobile, String deviceId) {
        JSONObject salt = new JSONObject();
        try {
            salt.put("txnId", txnId);
            // Uses the order amount, unlike the create-VPA salt, which uses "0".
            salt.put("txnAmount", OrderDetails.getOrderAmount());
            salt.put("deviceId", deviceId);
            salt.put("appId", "com.example.wallet");
            salt.put("mobileNumber", mobile);
            // Flow 3 uses the user's VPA as payer; other flows use the new VPA. createTrust picks
            // the payer the same way.
            salt.put("payerAddr", flowType == 3
                    ? UpiSession.getVpa()
                    : TransactionSession.getNewVpa());
            // The payee is the merchant URL, and createTrust hashes the same value.
            salt.put("payeeAddr", MerchantInfo.getMerchantUrl());
        } catch (JSONException e) {
            Logger.logError("InitUPI::createSalt", e.toString());
        }
        return salt;
    }

    /**
     * Builds the AES-encrypted trust value matching {@link #createSalt}.
     */
    public static String createTrust(String mobile, String deviceId) {
        StringBuilder sb = new StringBuilder(100);
        // Fields are joined as amount|txnId|payer|payee|appId|mobile|deviceId. These are the same
        // values createSalt sends, so the two methods must change together.
        sb.append(OrderDetails.getOrderAmount())
                .append("|").append(txnId)
                .append("|")
                .append(flowType == 3
                        ? UpiSession.getVpa()
                        : TransactionSession.getNewVpa())
                .append("|").append(MerchantInfo.getMerchantUrl())
                .append("|").append("com.example.wallet")
                .append("|").append(mobile)
                .append("|").append(deviceId);
        // Decoded the same way as in createTrustForCreateNewVPA: URL decoding first, then Base64
        // into raw key bytes.
        byte[] token = Base64.decode(URLDecoder.decode(
                PreferenceStore.getString(context, "upi_token")), Base64.DEFAULT);
        CryptoUtils.hexToBytes(CryptoUtils.bytesToHex(token));
        byte[] digest = null;
        try {
            // The result is a 48-byte ciphertext of the 32-byte digest, encoded below to 64 Base64
            // characters.
            digest = CryptoUtils.aesEncrypt(CryptoUtils.sha256(sb.toString()), token);
        } catch (Exception e) {
            Logger.logError("InitUPI::createTrust", e.toString());
        }
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }
}
