package com.fenvenex.isdk.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher of the UPI remarks field. UpiPaySubmitListener reads the field itself, so nothing is
 * stored here.
 */
class UpiRemarksWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
