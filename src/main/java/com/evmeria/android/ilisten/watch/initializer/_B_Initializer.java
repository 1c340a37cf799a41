/*
 * Groups the app's startup initializers: its create does nothing beyond a null check, and its
 * dependency list makes App Startup run WatchAppInitializer, IDDInitializer, CollectInitializer
 * and AtLastInitializer first.
 */
package com.evmeria.android.ilisten.watch.initializer;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class _B_Initializer implements Initializer<Unit>
{
    @Override
    public final Unit create(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return Unit.INSTANCE;
    }

    @Override
    public final List dependencies() {
        return CollectionsKt.listOf(new Class[] { WatchAppInitializer.class, IDDInitializer.class, CollectInitializer.class, AtLastInitializer.class });
    }
}
