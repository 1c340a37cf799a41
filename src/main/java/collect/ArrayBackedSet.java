/*
 * A read-only set that keeps its elements in one array for iteration, copying and asList, and the
 * same objects in a separate open-addressing table for contains. The table uses null for an empty
 * slot and is probed with HashMixing.mixedHash under the given mask. hashCode returns a value
 * passed in at construction and never recomputed.
 */
package collect;

import java.util.Iterator;

import org.checkerframework.checker.nullness.qual.Nullable;

public final class ArrayBackedSet<E> extends FixedSet<E> {
    /**
     * EMPTY has a null table, so contains returns false for any object.
     */
    public static final ArrayBackedSet<Object> EMPTY = new ArrayBackedSet<Object>(0, 0, 0, new Object[0], (Object[]) null);
    public final transient Object[] elements;
    public final transient int hash;
    /**
     * mask is passed in separately from table; every probe index is masked by it, so it must stay
     * within table's length.
     */
    public final transient int mask;
    public final transient int size;
    public final transient Object[] table;

    @Override
    public final ReadOnlyIterator<E> readOnlyIterator() {
        return asList().listIterator(0);
    }

    public ArrayBackedSet(int hash, int mask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.table = table;
        this.mask = mask;
        this.hash = hash;
        this.size = size;
    }

    @Override
    public final int copyInto(Object[] target) {
        Object[] source = this.elements;
        int count = this.size;
        System.arraycopy(source, 0, target, 0 + 0, count);
        return 0 + count;
    }

    @Override
    public final Object[] backingArray() {
        return this.elements;
    }

    @Override
    public final boolean contains(@Nullable Object object) {
        if (object == null) {
            return false;
        }
        Object[] table = this.table;
        if (table == null) {
            return false;
        }
        // Probing starts at the mixed hash and ends at a match or a null slot, so a lookup for a
        // missing element needs at least one null slot to end.
        int probe = HashMixing.mixedHash(object);
        // linear probing until an empty slot is reached
        while (true) {
            int bucket = probe & this.mask;
            Object candidate = table[bucket];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(object)) {
                return true;
            }
            // bucket+1 wraps on the next pass through the mask, just as in ArrayBackedMap.get.
            probe = bucket + 1;
        }
    }

    @Override
    public final int backingEnd() {
        return this.size;
    }

    @Override
    public final int backingStart() {
        return 0;
    }

    /**
     * The stored hash is returned as given, so it is correct only if the constructor received the
     * right value for these elements.
     */
    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final Iterator iterator() {
        return readOnlyIterator();
    }

    @Override
    public final FixedList<E> createAsList() {
        return FixedList.fromArray(this.size, this.elements);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
