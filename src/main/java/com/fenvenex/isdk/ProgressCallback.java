/*
 * Callback reporting a registered user name or a registration failure message.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface ProgressCallback extends WebServiceCallback {
    void onRegistered(String userName);

    void onRegistrationFailed(String message);
}
