/*
 * Reacts to choices in the UPI spinner. Picking the last entry builds a PSP payment URL from
 * merchant and order details and asks LoginActivity to launch it, and PspAppListener rebuilds the
 * form afterwards. Choosing a VPA in select-account mode resets the UPI session, stores the VPA
 * and fetches its accounts. AccountsFetchCallback then shows those accounts in the same layout.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.fenvenex.isdk.LoginActivity;
import com.fenvenex.isdk.MerchantInfo;
import com.fenvenex.isdk.OrderDetails;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.UpiSession;

import java.util.List;

class UpiSpinnerListener implements VpaSelectionListener {
    private final List accounts;
    private final Context context;
    private final boolean isSelectAccount;
    private final LinearLayout layout;
    private final FormBuilder formBuilder;

    UpiSpinnerListener(List list, Context context, boolean isSelectAccount, LinearLayout linearLayout, FormBuilder formBuilder) {
        this.accounts = list;
        this.context = context;
        this.isSelectAccount = isSelectAccount;
        this.layout = linearLayout;
        this.formBuilder = formBuilder;
    }

    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        try {
            // The last position is treated as the other-app entry: with 3 entries, only position 2
            // triggers the intent. With an empty list, size minus one is -1, which no position
            // matches.
            if (position == this.accounts.size() - 1) {
                String pspUrl = PaymentUtils.buildPspUrl(MerchantInfo.getMerchantUrl(), MerchantInfo.getMerchantVpa(), MerchantInfo.getMerchantRedirectUrl(), OrderDetails.getIntentOrderId(), OrderDetails.getOrderAmount());
                // A null or empty URL skips the launch. The context must be a LoginActivity, or
                // the cast throws and the error is only logged.
                if (pspUrl != null && pspUrl.length() > 0) {
                    ((LoginActivity) this.context).launchPspIntent(pspUrl, new PspAppListener(this, this.layout, this.formBuilder));
                }
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in UPICustomSpinner::onItemSelected : ", e.toString());
        }
    }

    public void onNothingSelected(AdapterView adapterView) {
    }

    public void onItemChosen(String vpa) {
        try {
            // Outside select-account mode, a chosen VPA is ignored.
            if (this.isSelectAccount) {
                UpiSession.initialize();
                UpiSession.setVpa(vpa);
                PaymentSdkFlow.fetchVpaAccounts(this.context, null, new AccountsFetchCallback(this, this.layout, this.formBuilder, this.context));
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDKScreens::UPIPay:DD : ", e.toString());
        }
    }
}
