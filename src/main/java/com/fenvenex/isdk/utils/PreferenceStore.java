package com.fenvenex.isdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept between runs, in the SDK's own preferences file.
 */
public class PreferenceStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.fenvenex.isdk.app", Context.MODE_PRIVATE);
    }

    /** Returns "" when the key is unset. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Returns 0 when the key is unset. */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
