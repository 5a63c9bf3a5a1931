package com.fenvenex.isdk;

import com.fenvenex.isdk.listner.ISDKCreateNewVPAListner;

class VpaCreationForwarder implements ISDKCreateNewVPAListner {
    private final ISDKCreateNewVPAListner delegate;

    VpaCreationForwarder(ISDKCreateNewVPAListner delegate) {
        this.delegate = delegate;
    }

    @Override
    public void vpaCreationCanceled() {
        this.delegate.vpaCreationCanceled();
    }

    @Override
    public void vpaCreationFailed(int reason) {
        this.delegate.vpaCreationFailed(reason);
    }

    @Override
    public void vpaCreationSuccessful(String vpa, String payerName, String accountLinkId) {
        this.delegate.vpaCreationSuccessful(vpa, payerName, accountLinkId);
    }
}
