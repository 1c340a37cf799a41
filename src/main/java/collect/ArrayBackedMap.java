/*
 * A read-only map that stores keys and values interleaved in one array and finds keys through an
 * open-addressing int table of key positions. get checks a single-entry map directly and otherwise
 * probes the table. The entry, key and value views are built over the same keyValues array and the
 * size read at creation. Values come from an InterleavedList at offset 1, keys from one at offset
 * 0, and entries are built from each pair on demand.
 */
package collect;

import com.google.common.base.Preconditions;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.Nullable;

public final class ArrayBackedMap<K, V> extends FixedMap<K, V> {
    private static final long serialVersionUID = 0L;
    /**
     * EMPTY has a null table and size 0, so get skips the single-entry branch, sees the null table
     * and returns null for every key.
     */
    public static final ArrayBackedMap EMPTY = new ArrayBackedMap((int[]) null, new Object[0], 0);
    /**
     * Each slot holds the even index of a key in keyValues, or -1 if empty. The mask length-1 only
     * reaches every slot when the length is a power of two, and a lookup for a missing key ends
     * only at a -1 slot.
     */
    public final transient int[] hashTable;
    // keys at even indices, their values at the following odd index
    public final transient Object[] keyValues;
    public final transient int size;

    public ArrayBackedMap(int[] hashTable, Object[] keyValues, int size) {
        this.hashTable = hashTable;
        this.keyValues = keyValues;
        this.size = size;
    }

    @Override
    public final EntrySetView createEntrySet() {
        int size = this.size;
        Object[] keyValues = this.keyValues;
        return new EntrySetView(this, keyValues, size);
    }

    @Override
    public final KeySetView createKeySet() {
        int size = this.size;
        Object[] keyValues = this.keyValues;
        KeySetView keySetView = new KeySetView(this, new InterleavedList(0, size, keyValues));
        return keySetView;
    }

    @Override
    public final InterleavedList createValues() {
        return new InterleavedList(1, this.size, this.keyValues);
    }

    @Override
    public final void checkPartialView() {
    }

    @Override
    @Nullable
    public final V get(@Nullable Object key) {
        // value stays null on every path that finds no match, so a miss returns null.
        Object value = null;
        if (key == null) {
            return null;
        }
        Object[] keyValues = this.keyValues;
        int size = this.size;
        // With one entry the key sits at index 0 and its value at index 1, so the table is not
        // consulted and may be null.
        if (size == 1) {
            if (keyValues[0].equals(key)) {
                value = keyValues[1];
            }
            return (V) value;
        }
        int[] hashTable = this.hashTable;
        if (hashTable == null) {
            return null;
        }
        // The key's hashCode is passed through HashMixing.mix and then masked to pick the first
        // bucket.
        int hash = HashMixing.mix(key.hashCode());
        int mask = hashTable.length - 1;
        // open addressing: -1 marks an empty slot
        while (true) {
            int bucket = hash & mask;
            int keyIndex = hashTable[bucket];
            if (keyIndex == -1) {
                return (V) value;
            }
            if (keyValues[keyIndex].equals(key)) {
                // Key indices are even, so XOR with 1 gives the value slot that follows: a key at
                // 4 yields its value at 5.
                return (V) keyValues[keyIndex ^ 1];
            }
            // The next probe is bucket+1, masked on the next pass so it wraps around: with a table
            // of length 8, bucket 7 moves to 8 & 7 = 0.
            hash = bucket + 1;
        }
    }

    @Override
    public final int size() {
        return this.size;
    }

    public static final class EntrySetView<K, V> extends FixedSet<Map.Entry<K, V>> {
        /**
         * With keyOffset 0, pairIndex+keyOffset is the key slot and keyOffset^1 = 1 selects the
         * value slot.
         */
        public final transient int keyOffset = 0;
        public final transient Object[] keyValues;
        public final transient FixedMap<K, V> map;
        public final transient int size;

        @Override
        public final ReadOnlyIterator<Map.Entry<K, V>> readOnlyIterator() {
            return asList().listIterator(0);
        }

        public EntrySetView(FixedMap map, Object[] keyValues, int size) {
            this.map = map;
            this.keyValues = keyValues;
            this.size = size;
        }

        @Override
        public final int copyInto(Object[] target) {
            return asList().copyInto(target);
        }

        @Override
        public final boolean contains(Object object) {
            if (object instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) object;
                Object key = entry.getKey();
                Object value = entry.getValue();
                // The entry counts as present only if its value is non-null and equals the map's
                // value for its key; anything that is not a Map.Entry gives false.
                if (value != null && value.equals(this.map.get(key))) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final Iterator iterator() {
            return readOnlyIterator();
        }

        @Override
        public final FixedList<Map.Entry<K, V>> createAsList() {
            final EntrySetView<K, V> entrySetView = this;
            // Each get builds a new SimpleImmutableEntry from the pair, so repeated calls return
            // equal but distinct objects.
            return new FixedList() {
                @Override
                public final Object get(int i) {
                    Preconditions.checkElementIndex(i, entrySetView.size);
                    // Entry i starts at slot 2i: for i = 2 the key is read from index 4 and the
                    // value from index 5.
                    int pairIndex = i * 2;
                    int keyOffset = entrySetView.keyOffset;
                    Object key = entrySetView.keyValues[pairIndex + keyOffset];
                    Object value = entrySetView.keyValues[pairIndex + (keyOffset ^ 1)];
                    return new AbstractMap.SimpleImmutableEntry(key, value);
                }

                @Override
                public final int size() {
                    return entrySetView.size;
                }

                @Override
                public final boolean isPartial() {
                    return true;
                }
            };
        }

        @Override
        public final int size() {
            return this.size;
        }
    }

    /**
     * Reads every second slot of the array starting at offset; get(i) returns array[2i+offset], so
     * with offset 1, get(2) reads index 5.
     */
    public static final class InterleavedList extends FixedList<Object> {
        public final transient Object[] array;
        public final transient int offset;
        public final transient int size;

        public InterleavedList(int offset, int size, Object[] array) {
            this.array = array;
            this.offset = offset;
            this.size = size;
        }

        @Override
        public final boolean isPartial() {
            return true;
        }

        @Override
        public final Object get(int i) {
            Preconditions.checkElementIndex(i, this.size);
            return this.array[(i * 2) + this.offset];
        }

        @Override
        public final int size() {
            return this.size;
        }
    }

    public static final class KeySetView<K> extends FixedSet<K> {
        public final transient FixedList<K> keys;
        public final transient FixedMap<K, ?> map;

        public KeySetView(FixedMap map, InterleavedList keys) {
            this.map = map;
            this.keys = (FixedList<K>) keys;
        }

        @Override
        public final FixedList<K> asList() {
            return this.keys;
        }

        @Override
        public final int copyInto(Object[] target) {
            return this.keys.copyInto(target);
        }

        /**
         * Membership is decided by map.get, so a null object, or any key the table does not find,
         * gives false.
         */
        @Override
        public final boolean contains(@Nullable Object object) {
            return this.map.get(object) != null;
        }

        @Override
        public final ReadOnlyIterator<K> readOnlyIterator() {
            return this.keys.listIterator(0);
        }

        @Override
        public final Iterator iterator() {
            return readOnlyIterator();
        }

        /**
         * Size comes from the map rather than from the keys list; both are built from the same
         * size value.
         */
        @Override
        public final int size() {
            return this.map.size();
        }
    }
}
