package collect;

import java.util.AbstractSet;

/**
 * Immutable set base (Guava's ImmutableSet role): subclasses give size, their read-only iterator
 * and, when they keep an array, the array and the range of it they use; asList is made once by
 * createAsList.
 */
public abstract class FixedSet<E> extends AbstractSet<E> {
    private transient FixedList<E> asList;

    public abstract ReadOnlyIterator<E> readOnlyIterator();

    public FixedList<E> asList() {
        FixedList<E> list = this.asList;
        if (list == null) {
            list = createAsList();
            this.asList = list;
        }
        return list;
    }

    public FixedList<E> createAsList() {
        return FixedList.fromArray(size(), toArray());
    }

    /** Copies the elements to the start of target and returns the index after the last one. */
    public int copyInto(Object[] target) {
        int i = 0;
        for (E e : this) {
            target[i++] = e;
        }
        return i;
    }

    /** The array the elements are read from, or null when there is none. */
    public Object[] backingArray() {
        return null;
    }

    public int backingStart() {
        throw new UnsupportedOperationException();
    }

    public int backingEnd() {
        throw new UnsupportedOperationException();
    }
}
