/*
 * A single shared LRU cache of Lottie compositions keyed by string, holding at most twenty
 * entries.
 */
package app.data;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public final class CacheHolder {

    public static final CacheHolder instance = new CacheHolder();

    public final LruCache<String, LottieComposition> cache = new LruCache<>(20);
}
