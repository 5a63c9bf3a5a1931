/*
 * Reports debit card validation as success or as an integer error code.
 */
package com.fenvenex.isdk.listner;

public interface ISDKValidateDCDetailsListner {
    void validationSuccessful();

    void validationFailed(int errorCode);
}
