/*
 * Exposes one iterator as a Sequence; iterator() returns that same object every time, so its
 * elements can be walked only once.
 */
package app.util.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IteratorSequence implements Sequence {
    public final Iterator iterator;

    public IteratorSequence(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public final Iterator iterator() {
        return this.iterator;
    }
}
