package com.fenvenex.isdk.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvenex.isdk.TransactionSession;

/**
 * Keeps the typed last six debit card digits as the transaction reference.
 */
class CardDigitsWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TransactionSession.setCardDigits(editable.toString());
    }
}
