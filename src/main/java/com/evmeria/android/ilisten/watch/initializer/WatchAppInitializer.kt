/*
 * Runs once at app startup through AndroidX App Startup and fills process-wide configuration
 * before anything else uses it. It reads the app id, key and minimum storage size from manifest
 * meta-data into ServiceConfig. It then fills AppGlobals from those values, registers the activity
 * tracker, touches the database manager and sets LocalStore's preferences. Last, under a lock on
 * RouteCenter.holder, it loads ARouter route groups from ARouter's cached class list and builds
 * each ILifecycle destination. It calls init on each of them in priority order. ServiceConfig must
 * be read first because AppGlobals.hirer and channel are derived from APP_ID.
 */
package com.evmeria.android.ilisten.watch.initializer

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.startup.Initializer
import androidx.startup.StartupException
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.evmeria.android.ilisten.watch.core.WatchApp
import com.evmeria.android.ilisten.watch.db.AppDbManager
import com.seldatra.android.common.util.DeviceUtils
import com.seldatra.android.router.ILifecycle
import config.ServiceConfig
import routing.RouteCenter
import app.core.AppGlobals
import app.common.ActivityLifecycleTracker
import util.LocalStore

class WatchAppInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        try {
            val packageManager = context.packageManager
            val applicationInfo =
                packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val metaData = applicationInfo.metaData
            // Each getter falls back to the current ServiceConfig value, so a missing key leaves
            // the compiled default in place.
            ServiceConfig.APP_ID = metaData.getString("SELDATRA_APP_ID", ServiceConfig.APP_ID)
            ServiceConfig.APP_KEY = metaData.getString("SELDATRA_APP_KEY", ServiceConfig.APP_KEY)
            // The manifest value is in megabytes and is turned into bytes, e.g. 50 becomes
            // 52,428,800; values of 2048 or more overflow Int.
            ServiceConfig.MIN_STORAGE_SIZE =
                metaData.getInt("MIN_STORAGE_SIZE", ServiceConfig.MIN_STORAGE_SIZE) * 1024 * 1024
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, ServiceConfig keeps its defaults and startup goes on.
            e.printStackTrace()
        }

        // The cast throws ClassCastException unless the application class is WatchApp.
        val app = context.applicationContext as WatchApp
        val appId = ServiceConfig.APP_ID
        AppGlobals.application = app
        AppGlobals.caller = "3010"
        AppGlobals.hirer = appId
        // The channel is the app id with underscores removed, e.g. "a_b_c" becomes "abc".
        AppGlobals.channel = appId.replace("_", "")
        val packageManager = AppGlobals.getApplication().packageManager
        try {
            val info = packageManager.getPackageInfo(AppGlobals.getApplication().packageName, 0)
            if (Build.VERSION.SDK_INT >= 28) {
                info.longVersionCode
            } else {
                info.versionCode
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppGlobals.deviceId = DeviceUtils.getDeviceId()
        AppGlobals.getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        AppDbManager.getInstance()

        // Code that reads LocalStore.prefs depends on this initializer having run first.
        LocalStore.prefs = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE)

        // Load the cached ARouter groups once and initialise every registered ILifecycle by priority
        val application = AppGlobals.getApplication()
        val holder = RouteCenter.holder
        // The lock and the initialized flag make the route loading and the ILifecycle setup run at
        // most once, even if create is called again.
        synchronized(holder) {
            // ARouter.init sits outside the initialized check, so it runs on every call.
            ARouter.init(application)
            if (!holder.initialized) {
                holder.application = application
                // Only generated group classes whose names start with this prefix for holder.group
                // are loaded.
                val prefix = "com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$" + holder.group
                // The cached class-name set is read only when routerMap is still null, and null
                // entries are dropped.
                if (holder.routerMap == null) {
                    holder.routerMap = application.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE)
                        .getStringSet("ROUTER_MAP", HashSet())
                        ?.filterNotNull()
                }
                val routerMap = holder.routerMap
                if (routerMap != null) {
                    for (className in routerMap) {
                        // A listed class that cannot be loaded or built throws straight out of
                        // create.
                        if (className.startsWith(prefix)) {
                            (Class.forName(className).getConstructor().newInstance() as IRouteGroup)
                                .loadInto(holder.atlas)
                        }
                    }
                }
                // Lower priority values come first, e.g. 5, 1, 3 gives 1, 3, 5; sortedBy is
                // stable, so ties keep the atlas order.
                for (meta in holder.atlas.values.sortedBy { it.priority }) {
                    val lifecycle = try {
                        // as? yields null for destinations that are not ILifecycle, and those are
                        // skipped; constructor failures become StartupException.
                        meta.destination.getConstructor().newInstance() as? ILifecycle
                    } catch (e: Exception) {
                        throw StartupException("Init provider failed! " + e.message)
                    }
                    if (lifecycle == null) {
                        continue
                    }
                    holder.lifecycles.add(lifecycle)
                }
                // Every lifecycle object is built before the first init call runs.
                for (lifecycle in holder.lifecycles) {
                    lifecycle.init(application)
                }
                // If any step above throws, the flag stays false, so a later call repeats the
                // block.
                holder.initialized = true
            }
        }
    }

    /**
     * With no dependencies, no other Initializer is guaranteed to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }
}
