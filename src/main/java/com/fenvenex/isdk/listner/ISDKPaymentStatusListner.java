/*
 * Receives a payment's outcome: success with or without details, failure with an error code, or a
 * request to pay by card of a given type.
 */
package com.fenvenex.isdk.listner;

public interface ISDKPaymentStatusListner {
    void paymentSuccessful();

    void paymentSuccessful(String orderId, String txnRef, String message, String provider);

    void paymentFailed(int errorCode);

    void paymentRequestedFromCreditDebitCard(int cardType);
}
