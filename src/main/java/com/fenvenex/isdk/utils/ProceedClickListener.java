/*
 * Acts on the proceed button by branching on the account label that AccountTypeSpinnerListener
 * recorded. Labels SBA and POC go straight to quick checkout. CC needs a request answered through
 * ProceedCallback, and DC is read locally from CustomerData.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvenex.isdk.CustomerData;
import com.fenvenex.isdk.PaymentSdkFlow;

class ProceedClickListener implements View.OnClickListener {
    private final Context context;

    ProceedClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (ISDKScreens.selectedAccountLabel == "SBA" || ISDKScreens.selectedAccountLabel == "POC") {
            // Stores the card label, the combined wallet label and the account type before the
            // screen is replaced; the last argument is empty.
            CustomerData.setAccountDetails(ISDKScreens.selectedCardLabel, ISDKScreens.selectedWalletLabel, ISDKScreens.selectedAccountLabel, "");
            ISDKScreens.rootLayout.removeAllViews();
            ISDKScreens.showQuickCheckout(this.context);
        } else if (ISDKScreens.selectedAccountLabel == "CC") {
            PaymentSdkFlow.requestCardDetails(this.context, ISDKScreens.selectedCardLabel, new ProceedCallback(this, this.context));
        } else if (ISDKScreens.selectedAccountLabel == "DC") {
            try {
                String[] debitCardDetails = CustomerData.getDebitCardDetails(ISDKScreens.selectedCardLabel);
                // At least three fields are needed, used in order as card number, name and expiry.
                // A shorter or null result does nothing.
                if (debitCardDetails != null && debitCardDetails.length > 2) {
                    ISDKScreens.updateSelectedCcDcDetails(this.context, debitCardDetails[0], debitCardDetails[1], debitCardDetails[2], ISDKScreens.selectedAccountLabel);
                }
            } catch (Exception e) {
                Logger.logError("Error Occured in ISDKScreens::setDebitCardDetails : ", e.toString());
            }
        } else {
            // Also reached after a prompt was chosen, since the labels are then empty.
            Toast.makeText(this.context, "Select atleast one account", Toast.LENGTH_LONG).show();
        }
    }
}
