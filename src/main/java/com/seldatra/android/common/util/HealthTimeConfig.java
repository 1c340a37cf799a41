package com.seldatra.android.common.util;

/** Healthy-listening limits from the app settings: seconds of listening allowed, then of rest. */
public final class HealthTimeConfig {
    public static int hmAvailableSec = 2400;
    public static int hmBreakSec = 600;

    private HealthTimeConfig() {
    }
}
