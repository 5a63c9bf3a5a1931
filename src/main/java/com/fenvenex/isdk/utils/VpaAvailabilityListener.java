package com.fenvenex.isdk.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

/**
 * Typing a new VPA name clears any checked list entry, so the typed name is the one used.
 */
class VpaAvailabilityListener implements TextWatcher {
    private final ListView listView;

    VpaAvailabilityListener(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        listView.clearChoices();
    }
}
