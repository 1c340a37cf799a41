package helper

import java.util.concurrent.ConcurrentHashMap

/**
 * The home page's in-memory cache: entries by key, and the home page data version they belong
 * to. HomeFragment drops the entries whose key contains "home" when the version changes.
 */
class HomeCache private constructor() {
    var lastVersion: Number = 0
    val cacheMap: MutableMap<String, Any> = ConcurrentHashMap()

    companion object {
        private val instance = HomeCache()

        @JvmStatic
        fun getInstance(): HomeCache = instance
    }
}
