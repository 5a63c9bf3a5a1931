package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

/**
 * Receives the OTP reference and its validity, or a failure code and message.
 */
public interface OtpCallback extends WebServiceCallback {
    void onOtpSent(String otpReference, String validity);

    void onOtpFailed(String code, String message);
}
