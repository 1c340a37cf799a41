/*
 * Application entry point that logs the start and end of attachBaseContext and onCreate. In
 * onCreate it registers WatchAppInitializer, starts the initializers through AppExitManager, and
 * then registers AtLastInitializer.
 */
package com.evmeria.android.ilisten.watch.core;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.evmeria.android.ilisten.watch.initializer.AtLastInitializer;
import com.evmeria.android.ilisten.watch.initializer.WatchAppInitializer;

import logging.Logger;

import app.setup.AppExitManager;

public final class WatchApp extends MultiDexApplication {

    @Override
    public final void attachBaseContext(Context base) {
        Logger.log("INIT", "attachBaseContext start");
        // MultiDexApplication installs multidex here, so the end log is written after the
        // secondary dex files are loaded.
        super.attachBaseContext(base);
        Logger.log("INIT", "attachBaseContext end");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.log("INIT", "app.onCreate");
        // WatchAppInitializer is registered before startInitializer. AtLastInitializer is registered
        // only after it returns. Keep this order.
        AppExitManager.registerComponent(this, WatchAppInitializer.class);
        AppExitManager.startInitializer();
        AppExitManager.registerComponent(this, AtLastInitializer.class);
        Logger.log("INIT", "app.onCreate end");
    }
}
