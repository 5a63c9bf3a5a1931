/*
 * Passes each of the three payment-status callbacks straight to the wrapped listener with the same
 * arguments and adds no logic. A null delegate makes the first callback throw
 * NullPointerException.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.listner.ISDKUPIPaymentStatusListner;

class PaymentStatusForwarder implements ISDKUPIPaymentStatusListner {
    private final ISDKUPIPaymentStatusListner delegate;

    PaymentStatusForwarder(ISDKUPIPaymentStatusListner delegate) {
        this.delegate = delegate;
    }

    @Override
    public void paymentCanceledByCustomer() {
        this.delegate.paymentCanceledByCustomer();
    }

    @Override
    public void paymentFailed(int reason) {
        this.delegate.paymentFailed(reason);
    }

    @Override
    public void paymentSuccessful(String orderId, String upiTxnId, String reference, String provider) {
        this.delegate.paymentSuccessful(orderId, upiTxnId, reference, provider);
    }
}
