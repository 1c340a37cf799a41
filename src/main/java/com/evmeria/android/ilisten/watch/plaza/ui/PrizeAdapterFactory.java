/*
 * Stateless lazy initializer shared as a singleton. Each invoke builds a new ExpiringPrizeAdapter,
 * so every Lazy using INSTANCE gets its own adapter.
 */
package com.evmeria.android.ilisten.watch.plaza.ui;

import app.plaza.adapter.ExpiringPrizeAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrizeAdapterFactory extends Lambda implements Function0 {
    public static final PrizeAdapterFactory INSTANCE;

    @Override
    public final Object invoke() {
        return new ExpiringPrizeAdapter();
    }

    public PrizeAdapterFactory() {
        super(0);
    }

    static {
        PrizeAdapterFactory factory = new PrizeAdapterFactory();
        INSTANCE = factory;
    }
}
