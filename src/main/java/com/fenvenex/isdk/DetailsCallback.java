/*
 * Callback that delivers a filled PaymentRequest or reports cancellation.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface DetailsCallback extends WebServiceCallback {
    void onDetailsLoaded(PaymentRequest request);

    void onCancelled();
}
