package cache;

import util.LocalStore;

/**
 * Data kept across launches by name, as text (e.g. "HomePageData", the home page's first modules
 * as JSON, written after each home request and read when the home page starts without network).
 * log(name, value) stores, getCache(name) reads back (null when never stored).
 */
public final class DataCache {
    private static final String PREFIX = "data_cache_";

    public static void log(String name, String value) {
        LocalStore.getPreferences().edit().putString(PREFIX + name, value).apply();
    }

    public static String getCache(String name) {
        return LocalStore.getPreferences().getString(PREFIX + name, null);
    }
}
