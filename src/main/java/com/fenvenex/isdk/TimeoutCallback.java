package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

/** Outcome of requestVpaAddressValidation (POCUPIADDRVAL01); onValidationError when no reply could be read. */
public interface TimeoutCallback extends WebServiceCallback {
    void onVpaRefused(String message);

    void onVpaValid();

    void onValidationError();
}
