/*
 * Three no-argument callbacks that a screen can receive when it is shown, hidden or reset.
 */
package com.fenvenex.isdk.utils;

public interface ScreenLifecycleListener {
    void onHide();

    void onReset();

    void onShow();
}
