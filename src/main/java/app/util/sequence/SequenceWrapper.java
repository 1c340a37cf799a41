/*
 * Adapts a Sequence to Iterable so it works in for-each loops; each iterator() call asks the
 * sequence for its iterator.
 */
package app.util.sequence;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class SequenceWrapper implements Iterable, KMappedMarker {
    public final Sequence sequence;

    public SequenceWrapper(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Iterator iterator() {
        return this.sequence.iterator();
    }
}
