package com.fenvenex.isdk.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher of the last grid input. There is no next field, so it does nothing.
 */
class GridLastValueWatcher implements TextWatcher {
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
