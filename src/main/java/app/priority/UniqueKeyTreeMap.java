/*
 * A sorted map that throws a RuntimeException naming the key when put is called with a key already
 * present, instead of replacing its value.
 */
package app.priority;

import java.util.TreeMap;

/**
 * 不允许Key重复的TreeMap
 */
public final class UniqueKeyTreeMap<K,V> extends TreeMap<K,V> {

    // 键重复提示文案
    public final String DUPLICATE_KEY_MESSAGE  = "More than one interceptors use same priority [%s]";

    @Override
    public final V put(K key, V value) {
        if( containsKey( key ) ) {
            throw new RuntimeException( String.format(DUPLICATE_KEY_MESSAGE, key) );
        }
        return super.put(key, value);
    }

}
