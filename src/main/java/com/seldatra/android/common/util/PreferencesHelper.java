/*
 * Holds one SharedPreferences opened from the application context with mode 0 (private), and
 * Factory caches one helper per name so that repeated lookups share an instance.
 */
package com.seldatra.android.common.util;

import android.content.SharedPreferences;

import java.util.HashMap;

import app.core.AppGlobals;

public final class PreferencesHelper {
    public static final Factory factory = new Factory();
    public static final HashMap<String, PreferencesHelper> instanceCache = new HashMap<>();
    public final SharedPreferences preferences;

    public static final class Factory {
        // Returns a cached helper per preference name; an empty name opens "app_setting"
        public static PreferencesHelper getInstance(String str) {
            String name = str.length() == 0 ? "app_setting" : str;
            // The key comes from the raw argument, so an empty name is cached under "__0" while
            // the opened file is "app_setting"; passing "app_setting" itself gives a second helper
            // for the same file.
            String key = str.concat("__0");
            Object obj;
            synchronized (PreferencesHelper.class) {
                if (!PreferencesHelper.instanceCache.containsKey(key)) {
                    HashMap<String, PreferencesHelper> cache = PreferencesHelper.instanceCache;
                    cache.put(key, new PreferencesHelper(name, 0));
                }
                obj = instanceCache.get(key);
            }
            if (obj != null) {
                return (PreferencesHelper) obj;
            }
            throw new NullPointerException();
        }
    }

    public PreferencesHelper(String str, int i) {
        SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences(str, i);
        this.preferences = sharedPreferences;
    }

    public PreferencesHelper() {
        this("app_setting", 0);
    }
}
