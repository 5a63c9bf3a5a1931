/*
 * Decides how to pay once the customer's accounts are loaded. It looks for the first account whose
 * number ends with vpaSuffix and whose IFSC ends with bankSuffix. With no match, it shows the UPI
 * pay screen. With a match, it checks the entered VPA. VPAs ending in @pockets, @imobile or @icici
 * pay through the matched account, either through a login screen or directly through
 * PaymentStartCallback. Any other VPA is first checked by
 * PaymentSdkFlow.requestVpaAddressValidation, with VpaVerifyCallback taking the answer.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.AccountItem;
import com.fenvenex.isdk.CardListSelectCallback;
import com.fenvenex.isdk.ISDK;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.LoginResultCallback;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.UpiSession;
import com.jalvovik.upi.UpiSdkHelper;

import java.util.ArrayList;

class VpaFetchCallback implements CardListSelectCallback {
    private final boolean isSaveVpa;
    private final boolean isSelectVpa;
    private final String vpaSuffix;
    private final String bankSuffix;
    private final String vpa;
    private final Context context;
    private final String sessionKey;

    public void onStart() {
    }

    public void onSuccess(String message) {
    }

    public void onNoResponse() {
    }

    public void onCompromised() {
    }

    VpaFetchCallback(String vpaSuffix, String bankSuffix, String vpa, Context context, String sessionKey, boolean isSaveVpa, boolean isSelectVpa) {
        this.vpaSuffix = vpaSuffix;
        this.bankSuffix = bankSuffix;
        this.vpa = vpa;
        this.context = context;
        this.sessionKey = sessionKey;
        this.isSaveVpa = isSaveVpa;
        this.isSelectVpa = isSelectVpa;
    }

    public void onCardListLoaded(ArrayList arrayList) {
        int index;
        // found stops later matches from replacing matchIndex, so the first match is kept even
        // though the loop runs to the end. For example, with suffixes "1234" and "0001", accounts
        // ending 1234/0002 and 1234/0001 give matchIndex 1.
        boolean found = false;
        int matchIndex = -1;
        try {
            for (index = 0; index < arrayList.size(); index++) {
                if (!found && ((AccountItem) arrayList.get(index)).getAccountNumber().endsWith(this.vpaSuffix) && ((AccountItem) arrayList.get(index)).getIfsc().endsWith(this.bankSuffix)) {
                    matchIndex = index;
                    found = true;
                }
            }
            // With no matching account, shows the UPI pay screen with the stored key and flags and
            // null for the last three arguments, then goes on to the upiMode toast.
            if (!found || matchIndex <= -1) {
                ISDKScreens.showUpiPay(this.context, this.sessionKey, this.isSaveVpa, this.isSelectVpa, null, null, null);
            } else {
                try {
                    // The VPA must be non-blank and contain "@", and the part before the first "@"
                    // must pass ISDKScreens.isValidVpaText. Each failed check shows the same
                    // "Please enter valid VPA" toast.
                    if (this.vpa != null && this.vpa.trim().length() > 0) {
                        String vpaTxt = this.vpa.trim();
                        if (vpaTxt.indexOf("@") != -1) {
                            if (ISDKScreens.isValidVpaText(vpaTxt.substring(0, vpaTxt.indexOf("@")))) {
                                String trimmedVpa = vpaTxt.trim();
                                // Own-bank VPAs pay through the linked account, others are verified first
                                if (trimmedVpa.endsWith("@pockets") || trimmedVpa.endsWith("@imobile") || trimmedVpa.endsWith("@icici")) {
                                    // The UPI service is started only while the earlier init has
                                    // not succeeded, using the no-auth mobile number and user id.
                                    if (!ISDK.isUPIInitSuccess) {
                                        UpiSdkHelper.initService(this.context, NoAuthSessionData.getMobileNo(), NoAuthSessionData.getNoAuthUserId());
                                    }
                                    // The session key goes on to requestUpiPayment.
                                    LoginResultCallback upiPaymentCallBack = new PaymentStartCallback(this, this.context, this.sessionKey);
                                    AccountItem itemSelected = (AccountItem) arrayList.get(matchIndex);
                                    // Only an account flagged "D" (case ignored) as default debit
                                    // goes further; any other flag ends the method with no toast.
                                    if (itemSelected.getDefaultDebit().equalsIgnoreCase("D") && itemSelected != null) {
                                        // The matched account becomes the session's selected
                                        // account before either payment path runs.
                                        UpiSession.setSelectedAccount(itemSelected);
                                        // An IFSC that does not start with "icic0" (case ignored)
                                        // skips login and calls onLoginSuccess directly, which
                                        // requests the UPI payment. Otherwise the login screen
                                        // that matches the VPA's ending receives the same
                                        // PaymentStartCallback.
                                        if (!itemSelected.getIfsc().toLowerCase().startsWith("icic0")) {
                                            if (!ISDK.isUPIInitSuccess) {
                                                UpiSdkHelper.initService(this.context, NoAuthSessionData.getMobileNo(), NoAuthSessionData.getNoAuthUserId());
                                            }
                                            upiPaymentCallBack.onLoginSuccess();
                                        } else if (trimmedVpa.endsWith("@pockets")) {
                                            ISDKScreens.showPocketsLogin(this.context, upiPaymentCallBack);
                                        } else if (trimmedVpa.endsWith("@imobile") || trimmedVpa.endsWith("@icici")) {
                                            ISDKScreens.showIMobileLogin(this.context, upiPaymentCallBack);
                                        }
                                    }
                                } else {
                                    // Any other VPA is validated first, and VpaVerifyCallback
                                    // starts a collect payment if the address is accepted.
                                    PaymentSdkFlow.requestVpaAddressValidation(this.context, vpaTxt, new VpaVerifyCallback(this, this.context, vpaTxt));
                                }
                            } else {
                                Toast.makeText(this.context, "Please enter valid VPA", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this.context, "Please enter valid VPA", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this.context, "Please enter valid VPA", Toast.LENGTH_LONG).show();
                    }
                    // Skips the upiMode toast. That block runs only after the no-match path.
                    return;
                } catch (Exception e) {
                    // Errors in the match path are logged, and the method returns without the
                    // upiMode toast.
                    Logger.logError("Error Occured in ISDKScreens::onClick : ", e.toString());
                    return;
                }
            }
            try {
                // Reached only after the no-match path. The flag is shared with
                // AccountsFetchCallback, and clearing it here makes the saved message appear once.
                if (ISDKScreens.upiMode) {
                    Toast.makeText(this.context, "VPA details saved successfully.", Toast.LENGTH_LONG).show();
                    ISDKScreens.upiMode = false;
                }
            } catch (Exception e) {
                Logger.logError("Error Occured in ISDKScreens::CustomerAccountsFetchedSuccessfully : ", e.toString());
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDKScreens::CustomerAccountsFetchedSuccessfully : ", e.toString());
        }
    }

    /**
     * A failed account fetch is ignored, and no screen or message follows.
     */
    public void onCardListFailed(String message) {
    }
}
