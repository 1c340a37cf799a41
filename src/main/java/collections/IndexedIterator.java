/*
 * Provides a read-only iterator with two modes chosen by constructor: pairing each element of
 * another iterator with its position as an IndexedValue, or stepping through an object array. The
 * shared index counts the elements handed out in both modes, and remove throws in both.
 */
package collections;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

// Kind 0 wraps an iterator and yields indexed values; kind 1 walks over an array.
public final class IndexedIterator implements Iterator, KMappedMarker {
    /**
     * Position of the next element, counting up from 0 in both modes.
     */
    public int index;
    public final int kind;
    public final Object source;

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public IndexedIterator(Iterator it) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(it, "iterator");
        this.source = it;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return ((Iterator) this.source).hasNext();
            default:
                return this.index < ((Object[]) this.source).length;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                int i = this.index;
                this.index = i + 1;
                // After Integer.MAX_VALUE elements the counter wraps to a negative value, which is
                // reported as an index overflow instead of pairing an element with a negative
                // index.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // The wrapped iterator is advanced only after the overflow check, so on overflow
                // no element is taken from it.
                Object obj = ((Iterator) this.source).next();
                return new IndexedValue<>(i, obj);
            }
            default:
                try {
                    // Reading past the end raises ArrayIndexOutOfBoundsException. The index is
                    // stepped back so it stays equal to the length and hasNext keeps returning
                    // false, and the caller gets the NoSuchElementException that the Iterator
                    // contract expects.
                    return ((Object[]) this.source)[this.index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    String message = e.getMessage();
                    throw new NoSuchElementException(message);
                }
        }
    }

    /**
     * Array mode keeps a reference to the given array, so changes made to it during iteration are
     * seen.
     */
    public IndexedIterator(Object[] objArr) {
        this.kind = 1;
        this.source = objArr;
    }
}
