package collect;

import java.util.Iterator;

/**
 * An iterator that cannot remove (Guava's UnmodifiableIterator role for the collections here).
 */
public abstract class ReadOnlyIterator<E> implements Iterator<E> {

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
