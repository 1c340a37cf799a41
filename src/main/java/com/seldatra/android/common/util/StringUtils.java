package com.seldatra.android.common.util;

import android.text.TextUtils;

/**
 * The app's string helpers: String.format and the empty check.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
