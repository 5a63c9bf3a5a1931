/*
 * Declares the outcomes of saving a card: a detailed result, plain success and plain failure.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface CcdcSaveCallback extends WebServiceCallback {
    void onCcdcSaved(String userId, String code, String message);

    void onSaveSuccess();

    void onSaveFailed();
}
