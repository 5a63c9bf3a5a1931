/*
 * Restyles the submit button on every OTP change, passing true only when the text is exactly six
 * characters long.
 */
package com.fenvenex.isdk.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables the submit button only while the OTP holds six characters.
 */
class OtpTextWatcher implements TextWatcher {
    private final Button submitButton;

    OtpTextWatcher(Button submitButton) {
        this.submitButton = submitButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The new text is already in place here, so deleting from 6 characters to 5 restyles the
        // button with false straight away.
        ISDKScreens.styleButton(submitButton, s.toString().length() == 6);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
