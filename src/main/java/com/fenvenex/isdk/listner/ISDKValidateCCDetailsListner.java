/*
 * Reports credit card validation as success or as an integer error code.
 */
package com.fenvenex.isdk.listner;

public interface ISDKValidateCCDetailsListner {
    void validationSuccessful();

    void validationFailed(int errorCode);
}
