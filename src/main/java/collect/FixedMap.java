package collect;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Immutable map base (Guava's ImmutableMap role): subclasses give get, size and the entry set, key
 * set and values views, each made once.
 */
public abstract class FixedMap<K, V> extends AbstractMap<K, V> {
    private transient FixedSet<Map.Entry<K, V>> entrySet;
    private transient FixedSet<K> keySet;
    private transient Collection<V> values;

    public abstract FixedSet<Map.Entry<K, V>> createEntrySet();

    public abstract FixedSet<K> createKeySet();

    /** The values view (raw: a view over the map's array holds them as Object). */
    public abstract Collection createValues();

    /** Checks that a partial view may be used; the views here need no check. */
    public abstract void checkPartialView();

    @Override
    public abstract V get(Object key);

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        FixedSet<Map.Entry<K, V>> set = this.entrySet;
        if (set == null) {
            set = createEntrySet();
            this.entrySet = set;
        }
        return set;
    }

    @Override
    public Set<K> keySet() {
        FixedSet<K> set = this.keySet;
        if (set == null) {
            set = createKeySet();
            this.keySet = set;
        }
        return set;
    }

    @Override
    public Collection<V> values() {
        Collection<V> collection = this.values;
        if (collection == null) {
            collection = (Collection<V>) createValues();
            this.values = collection;
        }
        return collection;
    }
}
