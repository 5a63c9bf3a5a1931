package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

/** Outcome of requestAccountDetails (POCUPIGNOTP01): the OTP for the selected account was sent, or the error. */
public interface VpaVerifyCallback extends WebServiceCallback {
    void onOtpFailed(String message);

    void onOtpSent();
}
