package id;

/**
 * An item known by a cache key, with an extra text beside it.
 */
public abstract class KeyedItem extends ListItem {
    public abstract String getCacheKey();

    public abstract String getExtra();
}
