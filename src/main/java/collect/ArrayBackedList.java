/*
 * A fixed-size list that reads its elements straight from a given array and uses only its first
 * size slots. The backing methods report that array with start 0 and end size, and isPartial
 * reports false, so callers may read the array directly within those bounds.
 */
package collect;

import com.google.common.base.Preconditions;

public final class ArrayBackedList<E> extends FixedList<E> {
    /**
     * EMPTY pairs a zero-length array with size 0, so every get throws and copyInto copies
     * nothing.
     */
    public static final ArrayBackedList EMPTY = new ArrayBackedList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int size;

    public ArrayBackedList(int size, Object[] elements) {
        this.elements = elements;
        this.size = size;
    }

    /**
     * Copies the first size elements into target from index 0 and returns size as the next free
     * index; target must hold at least size slots or arraycopy throws.
     */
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
    public final int backingEnd() {
        return this.size;
    }

    @Override
    public final int backingStart() {
        return 0;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    /**
     * Bounds are checked against size, not the array length: with size 2 over a five-slot array,
     * get(3) throws IndexOutOfBoundsException.
     */
    @Override
    public final E get(int i) {
        Preconditions.checkElementIndex(i, this.size);
        return (E) this.elements[i];
    }

    @Override
    public final int size() {
        return this.size;
    }
}
