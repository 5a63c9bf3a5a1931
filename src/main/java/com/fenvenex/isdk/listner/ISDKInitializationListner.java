/*
 * Reports SDK initialisation as success or as an integer error code.
 */
package com.fenvenex.isdk.listner;

public interface ISDKInitializationListner {
    void initSuccess();

    void initFailed(int errorCode);
}
