package app.data;

import cache.LruCache2;

import item.CachedItem;

public final class CacheHolder {

    /**
     * Single shared holder whose cache is created with capacity argument 20.
     */
    public static final CacheHolder instance = new CacheHolder();

    public final LruCache2<String, CachedItem> cache = new LruCache2<>(20);
}
