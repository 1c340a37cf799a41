/*
 * Starts a background task on a default-dispatcher scope when App Startup runs it, and provides a
 * static preInitUmeng that reads the Umeng app key and channel from the manifest meta-data and
 * hands them to UMConfigure.preInit.
 */
package com.evmeria.android.ilisten.watch.initializer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.startup.Initializer;

import com.umeng.commonsdk.UMConfigure;

import app.sync.records.SyncScopeUtils;

import app.core.AppGlobals;
import app.core.WorkerThreadTask;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import app.task2.BackgroundTask;

public final class CollectInitializer implements Initializer<Unit>
{
    @Override
    public final Unit create(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final BackgroundTask backgroundTask = new BackgroundTask(10,this);
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getDefault()), null, 0, new WorkerThreadTask(backgroundTask, null), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final ArrayList dependencies() {
        return new ArrayList<>();
    }

    /**
     * Not called from create, so any code that needs Umeng pre-initialized must call it once the
     * application is available through AppGlobals.
     */
    public static void preInitUmeng() {
        try {
            final PackageManager packageManager = AppGlobals.getApplication().getPackageManager();
            final String packageName = AppGlobals.getApplication().getPackageName();
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
            Intrinsics.checkNotNullExpressionValue(applicationInfo, "app().packageManager.get\u2026T_META_DATA\n            )");
            final Bundle metaData = applicationInfo.metaData;
            // Bundle.getString returns null for an absent key, and that null is passed on to
            // preInit unchanged.
            final String string = metaData.getString("UMENG_APPKEY");
            final String string2 = metaData.getString("UMENG_CHANNEL");
            UMConfigure.preInit(AppGlobals.getApplication(), string, string2);
        }
        catch (PackageManager.NameNotFoundException ex) {
            // If the package lookup fails, the trace is printed and preInit is skipped.
            ex.printStackTrace();
        }
    }
}
