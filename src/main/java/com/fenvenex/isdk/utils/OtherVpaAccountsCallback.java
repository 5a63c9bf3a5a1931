/*
 * Handles the debit account list fetched when the VPA was typed in rather than picked from the
 * spinner. It takes the first account whose default-debit flag equals "D", ignoring case, and
 * stores it in UpiSession. Accounts with a certain IFSC prefix then open one of two login screens,
 * chosen by the session VPA's suffix. Any other account initialises the UPI service if needed and
 * calls the pay callback's onLoginSuccess at once. A failed fetch shows its error, or the standard
 * message when it is null.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenvenex.isdk.AccountItem;
import com.fenvenex.isdk.CardListSelectCallback;
import com.fenvenex.isdk.ISDK;
import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.LoginResultCallback;
import com.fenvenex.isdk.UpiSession;
import com.jalvovik.upi.UpiSdkHelper;

import java.util.ArrayList;

class OtherVpaAccountsCallback implements CardListSelectCallback {

    final UpiPaySubmitListener outer;
    private final Context context;
    private final LoginResultCallback payCallback;

    OtherVpaAccountsCallback(UpiPaySubmitListener outer, Context context, LoginResultCallback payCallback) {
        this.outer = outer;
        this.context = context;
        this.payCallback = payCallback;
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onCompromised() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String message) {
    }

    @Override
    public void onCardListFailed(String errorMessage) {
        try {
            // Exceptions raised while showing the toast are logged, not shown.
            Toast message = Toast.makeText(context, errorMessage != null ? errorMessage : ISDKConstants.standardErrorMsg, Toast.LENGTH_LONG);
            message.show();
        } catch(Exception e) {
            Logger.logError("Error ISDKScreens::OtherVPA::CustomerAccountsFetchedFailed : ", e.toString());
        }
    }

    @Override
    public void onCardListLoaded(ArrayList debitAccounts) {
        try {
            // Setting index to the size inside a match ends the loop, so only the first default
            // account is used. If none matches, nothing happens and no toast is shown.
            for(int index = 0; index < debitAccounts.size(); ++index) {
                if(((AccountItem) debitAccounts.get(index)).getDefaultDebit().equalsIgnoreCase("D")) {
                    AccountItem account = (AccountItem) debitAccounts.get(index);
                    if(account != null) {
                        UpiSession.setSelectedAccount(account);
                        String vpa = UpiSession.getVpa();
                        // Lower-casing makes the prefix test ignore case. With this prefix but a
                        // VPA of neither handled suffix, no login is shown and the payment does
                        // not continue.
                        if(account.getIfsc().toLowerCase().startsWith("icic0")) {
                            if(vpa.endsWith("@pockets")) {
                                ISDKScreens.showPocketsLogin(this.context, this.payCallback);
                            }
                            else if(vpa.endsWith("@imobile") || vpa.endsWith("@icici")) {
                                ISDKScreens.showIMobileLogin(this.context, this.payCallback);
                            }
                        } else {
                            // The UPI service is initialised with the no-auth mobile number and
                            // user id before the payment goes on without a login screen.
                            if(!ISDK.isUPIInitSuccess) {
                                String mobileNo = NoAuthSessionData.getMobileNo();
                                String guid = NoAuthSessionData.getNoAuthUserId();
                                UpiSdkHelper.initService(context, mobileNo, guid);
                            }
                            payCallback.onLoginSuccess();
                        }
                    }
                    index = debitAccounts.size();
                }
            }
        } catch(Exception e) {
            // Any exception in the selection is logged only, and the user sees no toast.
            Logger.logError("Error ISDKScreens::OtherVPA::CustomerAccountsFetchedSuccessfully : ", e.toString());
        }

    }
}
