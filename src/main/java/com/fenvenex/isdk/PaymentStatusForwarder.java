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
    public void paymentSuccessful(String status, String upiTransactionId, String message, String txnId) {
        this.delegate.paymentSuccessful(status, upiTransactionId, message, txnId);
    }
}
