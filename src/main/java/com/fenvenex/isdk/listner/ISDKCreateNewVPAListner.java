package com.fenvenex.isdk.listner;

public interface ISDKCreateNewVPAListner {
    /** Last four of the account's reference and of its number, then the new VPA. */
    void vpaCreationSuccessful(String refLast4, String accountLast4, String vpa);

    void vpaCreationFailed(int errorCode);

    void vpaCreationCanceled();
}
