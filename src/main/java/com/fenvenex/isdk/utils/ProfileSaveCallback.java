/*
 * Handles the result of the customer registration that ProfileSubmitListener sends. On success it
 * stores the returned token, confirms with a toast and opens the next screen. On failure it only
 * shows a message.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.PaymentRequest;
import com.fenvenex.isdk.ProgressCallback;

class ProfileSaveCallback implements ProgressCallback {
    final ProfileSubmitListener parent;
    private final Context context;
    private final boolean isNewUser;
    private final boolean isSaveAccount;
    private final String userId;
    private final PaymentRequest userInfo;

    public void onStart() {
    }

    public void onSuccess(String message) {
    }

    public void onNoResponse() {
    }

    public void onCompromised() {
    }

    ProfileSaveCallback(ProfileSubmitListener listener, Context context, boolean isNewUser, boolean isSaveAccount, String userId, PaymentRequest upiCallBackHandler) {
        this.parent = listener;
        this.context = context;
        this.isNewUser = isNewUser;
        this.isSaveAccount = isSaveAccount;
        this.userId = userId;
        this.userInfo = upiCallBackHandler;
    }

    /**
     * A null token leaves the current no-auth token in place, and a failure to store the token is
     * only logged before the flow goes on. A new user who chose to save an account goes to the
     * set-MPIN screen with the user id and the request's description. Every other case goes to the
     * account registration screen.
     */
    public void onRegistered(String token) {
        if (token != null) {
            try {
                NoAuthSessionData.setNoAuthToken(token);
            } catch (Exception e) {
                Logger.logError("userName set failed", e.toString());
            }
        }
        Toast.makeText(this.context, "Details saved successfully", Toast.LENGTH_LONG).show();
        if (this.isNewUser && this.isSaveAccount) {
            ISDKScreens.showSetMpinScreen(this.context, this.userId, this.userInfo.getDescription());
        } else {
            ISDKScreens.showRegisterAccount(this.context);
        }
    }

    public void onRegistrationFailed(String message) {
        // Uses the standard error text when the message is null.
        Toast toast = Toast.makeText(this.context, message == null ? ISDKConstants.standardErrorMsg : message, Toast.LENGTH_LONG);
        toast.show();
    }
}
