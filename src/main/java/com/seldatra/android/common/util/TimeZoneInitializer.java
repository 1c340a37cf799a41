/*
 * Lazy initializer for TimeUtils' server time zone, a fixed offset eight hours ahead of GMT that
 * getTimeZone parses from a custom GMT ID.
 */
package com.seldatra.android.common.util;

import java.util.TimeZone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimeZoneInitializer extends Lambda<TimeZone> implements Function0<TimeZone> {
    public static final TimeZoneInitializer INSTANCE = new TimeZoneInitializer();

    public TimeZoneInitializer() {
        super(0);
    }

    @Override
    public final TimeZone invoke() {
        return TimeZone.getTimeZone("GMT+8");
    }
}
