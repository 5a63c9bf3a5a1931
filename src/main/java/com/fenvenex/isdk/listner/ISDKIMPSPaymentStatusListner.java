/*
 * Receives an IMPS payment's outcome: success with or without details, or an integer error code.
 */
package com.fenvenex.isdk.listner;

public interface ISDKIMPSPaymentStatusListner {
    void paymentSuccessful();

    void paymentSuccessful(String orderId, String txnRef, String message, String provider);

    void paymentFailed(int errorCode);
}
