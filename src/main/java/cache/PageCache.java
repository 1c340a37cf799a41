package cache;

import java.util.HashMap;

/**
 * The next page's token of each story list, by the list's link (PlayerManager.cachedStoryId), kept
 * while the app runs.
 */
public final class PageCache {
    public static final HashMap<String, String> cache = new HashMap<>();
}
