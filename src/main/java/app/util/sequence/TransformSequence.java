/*
 * Lazily maps each element of a source Sequence through a function. Nothing is transformed until
 * next() is called, and each iterator() call asks the source for its own iterator.
 */
package app.util.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformSequence implements Sequence {
    public final Sequence source;
    public final Function1 transform;

    public TransformSequence(Sequence source, Function1 transform) {
        this.source = (Sequence) source;
        this.transform = (Function1) transform;
    }

    @Override
    public final Iterator iterator() {
        final class TransformIterator implements Iterator, KMappedMarker {
            public final Iterator iterator;

            {
                // Opens the source iterator when a TransformIterator is created, which happens
                // once per iterator() call.
                this.iterator = TransformSequence.this.source.iterator();
            }

            @Override // java.util.Iterator
            public final boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override // java.util.Iterator
            public final Object next() {
                // transform runs on every call with no caching, so two passes invoke it twice for
                // each element.
                return TransformSequence.this.transform.invoke(this.iterator.next());
            }

            @Override // java.util.Iterator
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new TransformIterator();
    }
}
