package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface LoginResultCallback extends WebServiceCallback {
    void onLoginSuccess();

    void onLoginFailed(String code, String message);

    /** Card validation: the token given to validateCCDetails / validateDCDetails is, or is not, among the user's cards. */
    void onCreditCardFound();

    void onCreditCardNotFound();

    void onDebitCardFound();

    void onDebitCardNotFound();
}
