package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface LoginResultCallback extends WebServiceCallback {
    void onPaymentSuccess();

    void onPaymentFailed(String code, String message);

    void onPaymentPending();

    void onPaymentTimeout();

    void onPaymentDeclined();

    void onPaymentRetry();
}
