/*
 * Enables the submit button only while both the watched field and the password field hold more
 * than four characters.
 */
package com.fenvenex.isdk.utils;

import android.text.Editable;
import android.text.TextWatcher;

class PrimaryInputTextWatcher implements TextWatcher {
    PrimaryInputTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Example: a password of 5 characters and watched text of 4 give a disabled button, while
        // 5 and 5 enable it.
        if (ISDKScreens.passwordInput.getText().length() > 4) {
            ISDKScreens.styleButton(ISDKScreens.submitButton, charSequence.toString().length() > 4);
        } else {
            ISDKScreens.styleButton(ISDKScreens.submitButton, false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
