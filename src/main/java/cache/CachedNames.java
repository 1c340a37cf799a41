package cache;

import java.util.HashMap;

/**
 * Story names by story id, kept while the app runs.
 */
public final class CachedNames {
    public static final HashMap<String, String> names = new HashMap<>();
}
