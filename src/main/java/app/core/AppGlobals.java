/*
 * Process-wide static settings that other code fills in at startup, such as the Application,
 * caller, device id and cache directory provider. The application and device id getters throw an
 * uninitialized-property exception while their field is still null. getUserAgent builds its string
 * once from caller, app version and platform, and then reuses it.
 */
package app.core;

import android.app.Application;

import cache.CacheDirFactory;

import com.seldatra.android.common.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AppGlobals {
    public static String platform = "aps_android";

    public static Application application;

    public static String version;

    public static String channel;

    public static String caller;

    public static String hirer;

    public static String userAgent;

    public static CacheDirFactory cacheFileProvider;

    public static String deviceId;

    /**
     * The string is built on the first call and cached, so a caller set later is not picked up,
     * and a null caller throws. With caller x, app version 2.1 and the default platform the result
     * is " (/ilisten_android_x_2.1_aps_android)". The version comes from AppUtils.getAppVersion(),
     * not from the version field.
     */
    public static final String getUserAgent() {
        if (AppGlobals.userAgent == null) {
            StringBuilder stringBuilder = new StringBuilder(" (/");
            String caller = AppGlobals.caller;
            if (caller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("caller");
                throw null;
            }
            String version = AppUtils.getAppVersion();
            String platform = AppGlobals.platform;
            stringBuilder.append("ilisten_android_" + caller + "_" + version + "_" + platform + ")");
            String ua = stringBuilder.toString();
            AppGlobals.userAgent = ua;
        }
        String userAgent = AppGlobals.userAgent;
        if (userAgent != null) {
            return userAgent;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public static final Application getApplication() {
        Application application = AppGlobals.application;
        if (application != null) {
            return application;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
            throw null;
        }
    }

    public static final String getDeviceId() {
        String deviceId = AppGlobals.deviceId;
        if (deviceId != null) {
            return deviceId;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("deviceId");
            throw null;
        }
    }
}
