package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface OtpCallback2 extends WebServiceCallback {
    void onVerified(String title, String message);

    void onError(String message);
}
