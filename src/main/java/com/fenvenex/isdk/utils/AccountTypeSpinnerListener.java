/*
 * Handles a choice in one of four account spinners, identified by accountType 1 to 4. It records
 * the chosen account type and entry in shared static labels on ISDKScreens, then resets the other
 * three spinners to their prompt. ISDKScreens.genericSpinner remembers which spinner made the last
 * real choice, so a prompt selection clears the labels only when it comes from that same spinner.
 */
package com.fenvenex.isdk.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.fenvenex.isdk.CustomerData;

class AccountTypeSpinnerListener implements SpinnerItemSelectedListener {
    AccountTypeSpinnerListener() {
    }

    @Override
    public void onSpinnerItemSelected(Spinner spinner, int accountType, int position) {
        // Position 0 is the prompt entry, so list indexes are shifted by one
        int index = position - 1;
        // When the prompt is chosen, the labels are cleared only if this spinner holds the current
        // choice, so a spinner being reset to its prompt does not wipe another spinner's
        // selection.
        if (index < 0) {
            if (ISDKScreens.genericSpinner == spinner) {
                ISDKScreens.selectedAccountLabel = "";
                ISDKScreens.selectedCardLabel = "";
                ISDKScreens.selectedWalletLabel = "";
            }
        } else {
            // This is recorded before the other spinners are reset below. If a reset reports
            // position 0 back through this listener, the genericSpinner check sees a different
            // spinner and leaves the new labels intact.
            ISDKScreens.genericSpinner = spinner;
            if (accountType == 1) {
                ISDKScreens.selectedAccountLabel = "SBA";
                // Example: accountType 1 at position 3 gives index 2, so the third entry of that
                // list becomes the card label.
                ISDKScreens.selectedCardLabel = (String) CustomerData.getSavingsAccounts(false).get(index);
                ISDKScreens.selectSpinnerItem(ISDKScreens.creditCardSpinner, 0);
                ISDKScreens.selectSpinnerItem(ISDKScreens.walletSpinner, 0);
                ISDKScreens.selectSpinnerItem(ISDKScreens.debitCardSpinner, 0);
            } else if (accountType == 2) {
                ISDKScreens.selectedAccountLabel = "CC";
                ISDKScreens.selectedCardLabel = (String) CustomerData.getCreditCardAccounts(false).get(index);
                ISDKScreens.selectSpinnerItem(ISDKScreens.fromAccountSpinner, 0);
                ISDKScreens.selectSpinnerItem(ISDKScreens.walletSpinner, 0);
                ISDKScreens.selectSpinnerItem(ISDKScreens.debitCardSpinner, 0);
            } else if (accountType == 3) {
                ISDKScreens.selectedAccountLabel = "POC";
                ISDKScreens.selectedCardLabel = (String) CustomerData.getPocketsAccounts(false).get(index);
                ISDKScreens.selectSpinnerItem(ISDKScreens.fromAccountSpinner, 0);
                ISDKScreens.selectSpinnerItem(ISDKScreens.creditCardSpinner, 0);
                ISDKScreens.selectSpinnerItem(ISDKScreens.debitCardSpinner, 0);
            } else if (accountType == 4) {
                ISDKScreens.selectedAccountLabel = "DC";
                ISDKScreens.selectedCardLabel = (String) CustomerData.getDebitCards(false).get(index);
                ISDKScreens.selectSpinnerItem(ISDKScreens.fromAccountSpinner, 0);
                ISDKScreens.selectSpinnerItem(ISDKScreens.creditCardSpinner, 0);
                ISDKScreens.selectSpinnerItem(ISDKScreens.walletSpinner, 0);
            }
            // This is built for every non-prompt selection, e.g. CC with entry E gives CC-E. An
            // accountType outside 1 to 4 reuses whatever labels were already set.
            ISDKScreens.selectedWalletLabel = ISDKScreens.selectedAccountLabel + "-" + ISDKScreens.selectedCardLabel;
        }
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
