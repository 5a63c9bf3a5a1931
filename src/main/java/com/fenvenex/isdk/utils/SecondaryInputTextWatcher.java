/*
 * Counterpart of PrimaryInputTextWatcher that checks the primary input instead of the password.
 * The submit button is enabled only when both lengths exceed four.
 */
package com.fenvenex.isdk.utils;

import android.text.Editable;
import android.text.TextWatcher;

class SecondaryInputTextWatcher implements TextWatcher {
    SecondaryInputTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The watched text comes from charSequence, which already holds the new value. Example: a
        // primary input of 6 characters and new text of 5 enable the button.
        if (ISDKScreens.primaryInput.getText().length() > 4) {
            ISDKScreens.styleButton(ISDKScreens.submitButton, charSequence.toString().length() > 4);
        } else {
            ISDKScreens.styleButton(ISDKScreens.submitButton, false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
