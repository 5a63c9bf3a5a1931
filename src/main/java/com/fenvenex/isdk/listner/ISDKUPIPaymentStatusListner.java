/*
 * Receives a UPI payment's outcome: success with details, failure with a code, or cancellation by
 * the customer.
 */
package com.fenvenex.isdk.listner;

public interface ISDKUPIPaymentStatusListner {
    void paymentSuccessful(String orderId, String upiTxnId, String reference, String provider);

    void paymentFailed(int errorCode);

    void paymentCanceledByCustomer();
}
