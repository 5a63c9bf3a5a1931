package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

/** OtpGenerateCallback calls onVpaFailed when the OTP was sent, onVpaVerified with the error. */
public interface VpaVerifyCallback extends WebServiceCallback {
    void onVpaVerified(String message);

    void onVpaFailed();
}
