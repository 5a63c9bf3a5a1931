/*
 * Attached to one grid input together with the input after it, this watcher passes focus forward
 * after any edit that leaves the current input holding exactly two characters.
 */
package com.fenvenex.isdk.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Moves the focus to the next grid input once this one holds its two characters.
 */
class GridValueWatcher implements TextWatcher {
    private final EditText current;
    private final EditText next;

    GridValueWatcher(EditText current, EditText next) {
        this.current = current;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only a length of exactly 2 moves focus, so 1 or 3 characters leave it where it is.
        if (current.getText().length() == 2) {
            next.requestFocus();
        }
    }
}
