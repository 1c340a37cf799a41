package collect;

import java.util.AbstractList;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Immutable list base (Guava's ImmutableList role): subclasses give get, size and isPartial, and
 * those over an array also give the array and the range of it they use.
 */
public abstract class FixedList<E> extends AbstractList<E> {

    /** The list over the first size elements of the array, without copying it. */
    public static <E> FixedList<E> fromArray(int size, Object[] elements) {
        return size == 0 ? (FixedList<E>) ArrayBackedList.EMPTY : new ArrayBackedList<E>(size, elements);
    }

    /** Whether this is a view over part of other data (and so not worth serializing as is). */
    public abstract boolean isPartial();

    /** Copies the elements to the start of target and returns the index after the last one. */
    public int copyInto(Object[] target) {
        int size = size();
        for (int i = 0; i < size; i++) {
            target[i] = get(i);
        }
        return size;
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

    @Override
    public ReadOnlyIterator<E> iterator() {
        return listIterator(0);
    }

    @Override
    public ReadOnlyListIterator<E> listIterator(final int start) {
        return new ReadOnlyListIterator<E>(this, start);
    }

    /** A read-only list iterator over a FixedList. */
    public static final class ReadOnlyListIterator<E> extends ReadOnlyIterator<E> implements ListIterator<E> {
        public final FixedList<E> list;
        public int position;

        public ReadOnlyListIterator(FixedList<E> list, int position) {
            this.list = list;
            this.position = position;
        }

        @Override
        public boolean hasNext() {
            return position < list.size();
        }

        @Override
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return list.get(position++);
        }

        @Override
        public boolean hasPrevious() {
            return position > 0;
        }

        @Override
        public E previous() {
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            return list.get(--position);
        }

        @Override
        public int nextIndex() {
            return position;
        }

        @Override
        public int previousIndex() {
            return position - 1;
        }

        @Override
        public void set(E e) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void add(E e) {
            throw new UnsupportedOperationException();
        }
    }
}
