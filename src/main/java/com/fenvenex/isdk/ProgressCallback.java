package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface ProgressCallback extends WebServiceCallback {
    void showWarning(String title);

    void setTitle(String title);
}
