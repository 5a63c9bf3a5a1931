// Stand-in for the NPCI UPI common library's CLServices: no service, no UI, credentials made from the inputs.
package org.npci.upi.security.services;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

public class CLServices {

    /** Set by tests only: the user backs out of the PIN entry, and the library answers with its error. */
    public static volatile boolean pinEntryCanceled = false;

    /** Binds at once: serviceConnected runs on the main looper. */
    public static void initService(Context context, final ServiceConnectionStatusNotifier notifier) {
        final CLServices services = new CLServices();
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifier.serviceConnected(services);
            }
        });
    }

    public String getChallenge(String type, String deviceId) {
        return Base64.encodeToString((type + "|" + deviceId).getBytes(), Base64.NO_WRAP);
    }

    public boolean registerApp(String appId, String mobile, String deviceId, String hmac) {
        return true;
    }

    /**
     * Answers with one credential block per CredAllowed entry, keyed by its subtype. The data is
     * "subtype|salt" in Base64 halves, with the salt's txnId as ki.
     */
    public void getCredential(String keyCode, String listKeys, String credAllowed, String config, String salt,
                              String payInfo, String trust, String language, CLRemoteResultReceiver receiver) {
        Bundle result = new Bundle();
        if (pinEntryCanceled) {
            result.putString("error", "{\"errorCode\":\"USER_ABORTED\",\"errorText\":\"PIN entry canceled\"}");
            receiver.receiver.send(0, result);
            return;
        }
        try {
            JSONArray allowed = new JSONObject(credAllowed).getJSONArray("CredAllowed");
            HashMap<String, String> credBlocks = new HashMap<String, String>();
            for (int i = 0; i < allowed.length(); i++) {
                JSONObject cred = allowed.getJSONObject(i);
                JSONObject data = new JSONObject();
                data.put("code", keyCode);
                data.put("ki", new JSONObject(salt).optString("txnId"));
                data.put("encryptedBase64String", Base64.encodeToString(cred.getString("subtype").getBytes(), Base64.NO_WRAP)
                        + "|" + Base64.encodeToString(salt.getBytes(), Base64.NO_WRAP));
                JSONObject block = new JSONObject();
                block.put("type", cred.getString("type"));
                block.put("subtype", cred.getString("subtype"));
                block.put("data", data);
                credBlocks.put(cred.getString("subtype"), block.toString());
            }
            result.putSerializable("credBlocks", credBlocks);
        } catch (Exception e) {
            result.putString("error", e.toString());
        }
        receiver.receiver.send(0, result);
    }
}
