/*
 * Copies every element of a Sequence, in order, into a read-only list.
 */
package app.util.sequence;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

public final class SequenceUtilsKt extends SequenceBase {
    public static final List toList(Sequence sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        // optimizeReadOnlyList gives the empty list for no elements, a singleton list for one, and
        // the filled ArrayList otherwise.
        return CollectionsKt.optimizeReadOnlyList(arrayList);
    }
}
