/*
 * Shows the accounts fetched for a chosen VPA inside the container with view id 998798 in the
 * given layout. UpiSpinnerListener.onItemChosen creates it and hands it to
 * PaymentSdkFlow.fetchVpaAccounts. On success the container is cleared and refilled with a label,
 * an account spinner and a separator. On failure it is only cleared and a toast is shown. The
 * static ISDKScreens.upiMode flag is read and cleared here, so its saved message appears once each
 * time the flag is set.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvenex.isdk.AccountItem;
import com.fenvenex.isdk.CardListSelectCallback;
import com.fenvenex.isdk.ISDKConstants;

import java.util.ArrayList;
import java.util.List;

class AccountsFetchCallback implements CardListSelectCallback {
    final UpiSpinnerListener parent;
    private final LinearLayout layout;
    private final FormBuilder formBuilder;
    private final Context context;

    public void onStart() {
    }

    public void onSuccess(String message) {
    }

    public void onNoResponse() {
    }

    public void onCompromised() {
    }

    AccountsFetchCallback(UpiSpinnerListener listener, LinearLayout linearLayout, FormBuilder formBuilder, Context context) {
        this.parent = listener;
        this.layout = linearLayout;
        this.formBuilder = formBuilder;
        this.context = context;
    }

    /**
     * The list is walked twice. The first pass collects each account number as a spinner entry.
     * The second finds accounts whose default-debit flag is "D" (case ignored) and puts that
     * number on the spinner's label. If several are flagged, the last one wins; if none is, the
     * label keeps whatever UPICustomSpinner set.
     */
    public void onCardListLoaded(ArrayList arrayList) {
        try {
            LinearLayout linearLayout = (LinearLayout) this.layout.findViewById(998798);
            // Clearing first means a repeated fetch replaces the earlier spinner instead of adding
            // a second one.
            linearLayout.removeAllViews();
            List vpas = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                vpas.add(((AccountItem) arrayList.get(i)).getAccountNumber());
            }
            this.formBuilder.addLabel(linearLayout, "Default account", -6710887);
            UPICustomSpinner customSpinner = new UPICustomSpinner(this.formBuilder, vpas, new SpinnerSelectionListener(this));
            for (int i = 0; i < arrayList.size(); i++) {
                if (((AccountItem) arrayList.get(i)).getDefaultDebit().equalsIgnoreCase("D")) {
                    customSpinner.label.setText(((AccountItem) arrayList.get(i)).getAccountNumber());
                }
            }
            customSpinner.setId(998799);
            // The full AccountItem list stays on the spinner view, which can be found again
            // through id 998799.
            customSpinner.setTag(arrayList);
            linearLayout.addView(customSpinner);
            this.formBuilder.addSeparator(linearLayout, -11184811);
            if (ISDKScreens.upiMode) {
                Toast.makeText(this.context, "VPA details saved successfully.", Toast.LENGTH_LONG).show();
                ISDKScreens.upiMode = false;
            }
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDKScreens::CustomerAccountsFetchedSuccessfully : ", e.toString());
        }
    }

    /**
     * Clears the container and shows the message, or the standard error text when the message is
     * null.
     */
    public void onCardListFailed(String message) {
        try {
            LinearLayout linearLayout = (LinearLayout) this.layout.findViewById(998798);
            linearLayout.removeAllViews();
            Toast toast = Toast.makeText(this.context, message == null ? ISDKConstants.standardErrorMsg : message, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            Logger.logError("Error Occured in ISDKScreens::CustomerAccountsFetchedFailed : ", e.toString());
        }
    }
}
