/*
 * Gson serializer that writes doubles with no fractional part as longs.
 */
package com.seldatra.android.common.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

final class JSONUtils$newGson$1<T> implements JsonSerializer<Double> {
    public static final JSONUtils$newGson$1 INSTANCE = new JSONUtils$newGson$1<>();

    public JSONUtils$newGson$1() {
    }

    // Whole-number doubles are written as longs so they carry no ".0"
    @Override
    public final JsonElement serialize(Double d, Type type, JsonSerializationContext jsonSerializationContext) {
        // Truncating to long and comparing back decides it: 3.0 gives 3, equal, written as 3; 2.5
        // gives 2, unequal, written as 2.5; NaN gives 0 and stays a double.
        long doubleValue = (long) d.doubleValue();
        return ((double) doubleValue) == d.doubleValue() ? new JsonPrimitive((Number) Long.valueOf((long) d.doubleValue())) : new JsonPrimitive((Number) d);
    }
}
