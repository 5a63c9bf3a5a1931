/*
 * Every method here has an empty body, so PIN errors, results, timeouts and compromise signals
 * sent to this callback trigger no action. The ExpiryDateCallback it was built from is kept in
 * parent.
 */
package com.fenvenex.isdk.utils;

import com.fenvenex.isdk.PinCallback;

class RegistrationPinCallback implements PinCallback {

    final ExpiryDateCallback parent;

    RegistrationPinCallback(ExpiryDateCallback expiryDateCallback) {
        this.parent = expiryDateCallback;
    }

    @Override
    public void onPinError(String errorMessage) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onNoResponse() {

    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onCompromised() {

    }

    @Override
    public void onPinSet(String pinStatus, String sid) {
    }

}
