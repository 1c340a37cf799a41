/*
 * App Startup initializer with no dependencies that launches a SwitchRunnable on a new
 * default-dispatcher scope, excludes MainActivity from AutoSize screen adaptation and registers
 * the exit-app receiver for the given context.
 */
package com.evmeria.android.ilisten.watch.initializer;

import android.content.Context;

import androidx.startup.Initializer;

import com.evmeria.android.ilisten.watch.story.ui.MainActivity;

import app.sync.records.SyncScopeUtils;

import app.core.WorkerThreadTask;

import adventure.level.SwitchRunnable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import me.jessyan.autosize.AutoSizeConfig;

public final class AtLastInitializer implements Initializer<Unit>
{
    @Override
    public final Unit create(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final SwitchRunnable switchRunnable = new SwitchRunnable(2,this,context);
        // The launch does not wait, so the runnable may still be running, or not yet started, when
        // create returns.
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getDefault()), null, 0, new WorkerThreadTask(switchRunnable, null), 3);
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(MainActivity.class);
        // The exit receiver starts listening for screen and playback changes.
        app.exit.ExitAppHolder.register(context);
        return Unit.INSTANCE;
    }

    @Override
    public final ArrayList dependencies() {
        return new ArrayList<>();
    }
}
