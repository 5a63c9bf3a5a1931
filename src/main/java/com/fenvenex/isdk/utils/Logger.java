package com.fenvenex.isdk.utils;

import android.util.Log;

/**
 * The Logger class is responsible for handle all logs of application for ISDK.
 */
public class Logger {

    /**
     * Trace log; does nothing.
     *
     * @param tag     Log tag.
     * @param message Message.
     */
    public static void logTrace(final String tag, final String message) {
    }

    /**
     * Warning log; does nothing.
     *
     * @param tag     Log tag.
     * @param message Warning message.
     */
    public static void logWarning(final String tag, final String message) {
    }

    /**
     * Error log.
     *
     * @param tag     Log tag.
     * @param message Error message.
     */
    public static void logError(final String tag, final String message) {
        try {
            Log.e(tag, message);
        } catch (Exception e) {
            Log.e("Error Log.e : ", e.toString());
        }
    }
}
