/*
 * Supplies the Gson that GsonUtils builds on first use, with a serializer registered for the
 * primitive double type that writes whole numbers without a fractional part.
 */
package com.seldatra.android.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GsonLazyInitializer extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonLazyInitializer INSTANCE = new GsonLazyInitializer();

    public GsonLazyInitializer() {
        super(0);
    }

    @Override
    public final Gson invoke() {
        Gson create = new GsonBuilder().registerTypeAdapter(Double.TYPE, JSONUtils$newGson$1.INSTANCE).create();
        return create;
    }
}
