package com.fenvenex.isdk.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvenex.isdk.CustomerData;

/**
 * Keeps the quick-checkout remarks in the account branch field, which the payment requests send
 * as Remarks.
 */
class CheckoutRemarksWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        CustomerData.setAccountDetails(CustomerData.getAccountNo(), CustomerData.getAccountName(), CustomerData.getAccountType(), editable.toString());
    }
}
