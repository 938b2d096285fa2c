package com.rd.huatest.util;

import android.util.Log;

/**
 * Log wrapper with the app's tag; messages may be null (e.getMessage()).
 */
public class LogUtils {
    private static final String TAG = "huatest";

    public static void i(String msg) {
        // String.valueOf logs a null message as "null" instead of passing null to Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Uses the caller's tag instead of the app's.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
