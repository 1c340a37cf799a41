package com.seldatra.android.common.util;

import android.util.Log;

/**
 * Short log calls without a tag of their own: writes through android.util.Log under one tag.
 */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void debug() {
        Log.d(TAG, "debug");
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
