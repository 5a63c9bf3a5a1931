package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface TimeoutCallback extends WebServiceCallback {
    void onError(String message);

    void onTimeout();

    void onSuccess();
}
