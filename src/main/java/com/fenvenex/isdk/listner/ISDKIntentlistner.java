/*
 * Reports whether a PSP app exists on the device.
 */
package com.fenvenex.isdk.listner;

public interface ISDKIntentlistner {
    void pspAppFoundOnDevice();

    void noPSPAppFoundOnDevice();
}
