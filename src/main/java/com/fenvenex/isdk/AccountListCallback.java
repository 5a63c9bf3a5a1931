/*
 * Callback that hands back a loaded account list, or reports a dismissal.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

import java.util.ArrayList;

public interface AccountListCallback extends WebServiceCallback {
    void onAccountsLoaded(ArrayList accounts);

    void onDismiss();
}
