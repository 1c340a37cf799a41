/*
 * Wires most of the app's shared services at startup: it sets up the device id and cache provider,
 * notifies route lifecycles, configures the Glide-based image loader, installs request settings
 * with 5000 timeouts, restores the user session from stored tokens, sets analytics and trace
 * config, and schedules a periodic tracer job. Nearly all steps write static fields on holder
 * classes, so order matters: the cache provider must exist before initImageLoader reads it, and
 * JwtHolder.instance must be set before the stored token is prefixed through it.
 */
package com.evmeria.android.ilisten.watch.initializer;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import androidx.startup.Initializer;

import jwt.JwtHolder;
import jwt.JwtRequestInterceptor;

import cache.CacheDirFactory;

import com.seldatra.android.common.util.CommonUtils;
import com.seldatra.android.common.util.DeviceUtils;
import com.seldatra.android.router.ILifecycle;

import app.daddy.support.AppConstants;
import app.daddy.support.DaddyHelper;

import app.sync.records.SyncScopeUtils;

import app.core.AppGlobals;
import app.core.CacheFileFactory;
import app.core.WorkerThreadTask;

import adventure.level.SwitchObserver;

import imageloader.GlideImageEngine;
import imageloader.ImageLoader;
import imageloader.LoaderConfig;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import logging.Logger;

import network.NetworkConfig;

import network.RequestService;

import routing.RouteCenter;

import app.task2.BackgroundTask;
import app.task2.RefreshV4TokenCoroutine;
import app.task2.UserSession;

import app.setup.AnalyticsConfig;
import app.setup.CacheDirProvider;
import setup.DefaultRequestSettings;
import app.setup.DeviceIdSupplier;
import app.setup.ReportParamsBuilder;
import app.setup.RequestHeaderInjector;

import stats.AnalyticsHolder;

import util.LocalStore;
import storage.SecureStore;

import app.trace.TraceConfig;
import app.trace.TraceManager;

import analytics.Analytics;

import profile.ClickGuard;

import app.core2.AppComponents;
import app.core2.AppHelper;

public final class IDDInitializer implements Initializer<Unit>
{
    /**
     * Builds a LoaderConfig from the image cache directory, the configured disk size and an eighth
     * of the heap, and installs its engine and config on the ImageLoader singleton. It also
     * registers memory callbacks that clear or trim the engine, and throws NullPointerException
     * when AppGlobals.cacheFileProvider is unset.
     */
    public static void initImageLoader() {
        final LoaderConfig.LoaderConfigBuilder loaderConfigBuilder = new LoaderConfig.LoaderConfigBuilder(new GlideImageEngine());
        final CacheDirFactory cacheFileProvider = AppGlobals.cacheFileProvider;
        if (cacheFileProvider == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        final File imageDir = cacheFileProvider.getDirectory("image");
        final AppComponents components = AppHelper.components;
        components.getClass();
        final long imageCacheSize = AppConstants.imageCacheSize;
        loaderConfigBuilder.cacheKey = imageDir.getAbsolutePath();
        // A zero or negative imageCacheSize leaves the builder's own size value in place.
        if (imageCacheSize > 0L) {
            loaderConfigBuilder.size = imageCacheSize;
        }
        components.getClass();
        // Runtime.maxMemory is in bytes, so a 256 MB heap limit stores 33,554,432 here.
        loaderConfigBuilder.duration = Runtime.getRuntime().maxMemory() / 8L;
        components.getClass();
        loaderConfigBuilder.enabled = false;
        final LoaderConfig loaderConfig = new LoaderConfig(loaderConfigBuilder);
        final ImageLoader instance = ImageLoader.INSTANCE;
        instance.engine = loaderConfig.engine;
        instance.config = loaderConfig;
        // Each call adds another callback object to the application; create calls this method once
        // per run.
        AppGlobals.getApplication().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public final void onLowMemory() {
                // Any exception from the engine is swallowed so it does not propagate out of the
                // callback.
                try {
                    final Application application = AppGlobals.getApplication();
                    ImageLoader.INSTANCE.engine.clearMemory(application);
                }
                catch (Exception ex) {}
            }

            @Override
            public final void onTrimMemory(final int n) {
                Logger.debug("MEM", "onTrimMemory[" + n + "], ImageLoader.trimMemory");
                try {
                    final Application application = AppGlobals.getApplication();
                    ImageLoader.INSTANCE.engine.trimMemory(application, n);
                }
                catch (Exception ex) {}
            }

            @Override
            public final void onConfigurationChanged(final Configuration configuration) {
                Intrinsics.checkNotNullParameter(configuration, "newConfig");
            }
        });
    }

    @Override
    public final Unit create(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final DeviceIdSupplier instance = new DeviceIdSupplier();
        // These DeviceUtils fields are all set before getDeviceId runs, and its result is stored
        // in AppGlobals.deviceId.
        DeviceUtils.padWidth = 10;
        DeviceUtils.replacement = "0";
        DeviceUtils.deviceIdProvider = instance;
        AppGlobals.deviceId = DeviceUtils.getDeviceId();
        AppGlobals.cacheFileProvider = new CacheFileFactory();
        final RouteCenter.RouteHolder registry = RouteCenter.holder;
        // If the registry has no application, the loop stops at its first element, so no
        // lifecycle's onCreate runs.
        for (ILifecycle lifecycle : registry.lifecycles) {
            if (registry.application == null) {
                break;
            }
            lifecycle.onCreate();
        }
        // Result of reading the cache provider; a failure falls back to the default provider
        Object result;
        // The provider was just assigned, so this normally succeeds; any Throwable here is wrapped
        // as a kotlin Result failure instead of escaping.
        try {
            result = AppGlobals.cacheFileProvider;
            if (result == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        }
        catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        // On success the loader uses the CacheFileFactory set above.
        if (!(result instanceof kotlin.Result.Failure)) {
            final CacheDirFactory cacheDirFactory = (CacheDirFactory) result;
            initImageLoader();
        }
        // On failure a CacheDirProvider replaces the provider first; the two branches exclude each
        // other, so initImageLoader runs once either way.
        if ((result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null) != null) {
            AppGlobals.getApplication();
            AppGlobals.cacheFileProvider = new CacheDirProvider();
            initImageLoader();
        }
        final NetworkConfig.Builder networkConfigBuilder = new NetworkConfig.Builder();
        networkConfigBuilder.connectTimeout = 5000;
        networkConfigBuilder.readTimeout = 5000;
        networkConfigBuilder.writeTimeout = 5000;
        networkConfigBuilder.client = new SwitchObserver(10, this);
        final NetworkConfig networkConfig = new NetworkConfig(networkConfigBuilder);
        final RequestService requestSettings = DefaultRequestSettings.instance;
        // Only the first initialization installs the service and network config; a later run logs
        // a warning and keeps the earlier values.
        if (CommonUtils.requestReady) {
            CommonUtils.warn("RequestManager has already been initialized!");
        } else {
            DaddyHelper.mRequestService = requestSettings;
            DaddyHelper.sRequestCallback = networkConfig;
            CommonUtils.requestReady = true;
        }
        // Set before the token restore below, which reads JwtHolder.instance to prefix the stored
        // token.
        JwtHolder.instance = new RequestHeaderInjector();
        AnalyticsHolder.instance = new AnalyticsConfig();
        final UserSession instance3 = UserSession.INSTANCE;
        instance3.getClass();
        final String value = LocalStore.getString("baby_age", "10");
        Intrinsics.checkNotNullExpressionValue(value, "getValue(SPAppUtil.BABY_AGE, \"10\")");
        // Age defaults to "10"; parseInt throws NumberFormatException if a stored value isn't a
        // whole number.
        ClickGuard.age = Integer.parseInt(value);
        ClickGuard.gender = LocalStore.getInt(0, "key_gender");
        String refreshToken = "";
        final String string = LocalStore.getString("APP_KEY_OLD", "");
        // When the stored key differs from AppConstants.appKey, the new key is saved, and the
        // session is cleared only if a non-empty old key was stored, so a first run with nothing
        // stored keeps it while a changed key clears it.
        if (!Intrinsics.areEqual(string, AppConstants.appKey)) {
            LocalStore.putString("APP_KEY_OLD", AppConstants.appKey);
            Intrinsics.checkNotNullExpressionValue(string, "preAppKey");
            if (string.length() > 0) {
                instance3.clearSession();
            }
        }
        final String secureString = SecureStore.getString("authorization_user");
        // A non-empty stored user token restores the session: the access token gets the
        // interceptor's prefix, or becomes empty if there is no interceptor or it returns null,
        // and the stored v4 token, or an empty string, becomes the refresh token.
        if (secureString != null && secureString.length() != 0) {
            Intrinsics.checkNotNullParameter(secureString, "token");
            final JwtRequestInterceptor jwtProvider = JwtHolder.instance;
            String withTokenPrefix;
            if (jwtProvider == null || (withTokenPrefix = jwtProvider.withTokenPrefix(secureString)) == null) {
                withTokenPrefix = "";
            }
            UserSession.accessToken = withTokenPrefix;
            final String storedV4Token = SecureStore.getString("authorization_token_v4");
            if (storedV4Token != null) {
                refreshToken = storedV4Token;
            }
            UserSession.refreshToken = refreshToken;
            // Without a v4 token, request one with the current access token
            if (refreshToken.length() == 0) {
                String accessToken = UserSession.accessToken;
                if (accessToken != null) {
                    // An empty prefixed token is mapped to null, so no refresh is launched for it.
                    if (accessToken.length() <= 0) {
                        accessToken = null;
                    }
                    if (accessToken != null) {
                        final String v4Source = accessToken;
                        // Runs on a new IO-dispatcher scope and does not block startup.
                        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, completion) -> new RefreshV4TokenCoroutine(instance3, v4Source).run((kotlin.coroutines.Continuation) completion), 3);
                    }
                }
            }
            // Launched whenever a stored user token exists, whether or not a v4 refresh was
            // started.
            final BackgroundTask backgroundTask = new BackgroundTask(0, instance3);
            SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getDefault()), null, 0, new WorkerThreadTask(backgroundTask, null), 3);
        }
        // Installs the sink that HealthActivity checks for null before submitting its restrict
        // event.
        Analytics.eventSink = new ReportParamsBuilder();
        final TraceManager traceManager = TraceManager.INSTANCE;
        final TraceConfig traceConfig = new TraceConfig();
        traceConfig.batchSize = 5;
        traceConfig.flushInterval = 10;
        traceConfig.priority = 1;
        traceConfig.maxQueueSize = 50;
        TraceManager.config = traceConfig;
        // The tracer's background job: TracerWorker loads and uploads the stored events now and
        // then, also when fewer than ten came in since the last upload (WorkManager is started as
        // its App Startup initializer does, once a process).
        if (androidx.work.impl.WorkManagerImpl.getInstance() == null) {
            // WorkManager.initialize throws IllegalStateException when an instance already exists,
            // hence the check.
            androidx.work.WorkManager.initialize(context, new androidx.work.Configuration.Builder().build());
        }
        // KEEP leaves an already scheduled "tracer" job as it is, so running create on each launch
        // doesn't restart its 15-minute period, the shortest periodic interval WorkManager allows.
        androidx.work.WorkManager.getInstance(context).enqueueUniquePeriodicWork("tracer", androidx.work.ExistingPeriodicWorkPolicy.KEEP,
                new androidx.work.PeriodicWorkRequest.Builder(com.seldatra.android.tracer.trace.worker.TracerWorker.class, 15, java.util.concurrent.TimeUnit.MINUTES).build());
        return Unit.INSTANCE;
    }

    @Override
    public final ArrayList dependencies() {
        return new ArrayList<>();
    }
}
