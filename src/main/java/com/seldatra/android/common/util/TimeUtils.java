/*
 * Time helpers tied to a fixed server time zone: currentServerTimeMillis estimates server time
 * from the monotonic clock once sync values exist, and formatTimestamp renders epoch milliseconds
 * with a pattern.
 */
package com.seldatra.android.common.util;

import android.os.Build;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TimeUtils {
    public static final TimeUtils INSTANCE = new TimeUtils();
    public static final Lazy defServerTimeZoneLazy = LazyKt.lazy(TimeZoneInitializer.INSTANCE);

    public static long elapsedOffset = -1;

    public static long syncElapsedRealtime = -1;

    // Falls back to the device clock until a server time has been recorded
    public static final long currentServerTimeMillis() {
        long j = elapsedOffset;
        // The recorded offset is advanced by the elapsed time since sync: offset 1,000,000, sync
        // at 500 and elapsedRealtime 1,500 give 1,001,000.
        boolean z = j > 0 && syncElapsedRealtime >= 0;
        return z ? (SystemClock.elapsedRealtime() + j) - syncElapsedRealtime : System.currentTimeMillis();
    }

    public static String formatTimestamp(long j, String str) {
        String format;
        try {
            // From API 26 java.time formats in the server zone; older devices use
            // SimpleDateFormat, which is given no zone and so uses the device default. A bad
            // pattern gives an empty string.
            if (Build.VERSION.SDK_INT >= 26) {
                Lazy lazy = defServerTimeZoneLazy;
                ZoneId zoneId = ((TimeZone) lazy.getValue()).toZoneId();
                LocalDateTime ofInstant = LocalDateTime.ofInstant(Instant.ofEpochMilli(j), zoneId);
                ZoneId normalized = zoneId.normalized();
                format = ofInstant.atOffset(ZoneOffset.of(normalized.getId())).format(DateTimeFormatter.ofPattern(str, Locale.US).withZone(zoneId));
            } else {
                format = new SimpleDateFormat(str, Locale.US).format(Long.valueOf(j));
            }
            return format;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
