package com.seldatra.android.common.util;

/**
 * Shared counter, set back to 0 when the app exits.
 */
public final class TimeMonitor {
    public static int counter;
}
