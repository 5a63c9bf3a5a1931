/*
 * Receives whether a checked name is free, taken, or could not be checked.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface CheckAvailabilityCallback extends WebServiceCallback {
    void onAvailable();

    void onNotAvailable();

    void onCheckError();
}
