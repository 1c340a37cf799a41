package com.seldatra.android.common.util;

import android.content.pm.PackageInfo;

import com.evmeria.android.ilisten.watch.BuildConfig;

import app.core.AppGlobals;

/**
 * The app's version name and whether request logging is on (debug builds).
 */
public final class AppUtils {
    public static boolean logEnabled = BuildConfig.DEBUG;

    private static String appVersion;

    /**
     * Version name from the package, read once; the build's version name when it can't be read.
     */
    public static String getAppVersion() {
        if (appVersion == null) {
            String version = null;
            try {
                PackageInfo info = AppGlobals.getApplication().getPackageManager()
                        .getPackageInfo(AppGlobals.getApplication().getPackageName(), 0);
                version = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            appVersion = version != null ? version : BuildConfig.VERSION_NAME;
        }
        return appVersion;
    }
}
