/*
 * Passes the three VPA-creation outcomes unchanged to the wrapped listener and adds no logic. A
 * null delegate makes the first callback throw NullPointerException.
 */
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
    public void vpaCreationSuccessful(String refLast4, String accountLast4, String vpa) {
        this.delegate.vpaCreationSuccessful(refLast4, accountLast4, vpa);
    }
}
