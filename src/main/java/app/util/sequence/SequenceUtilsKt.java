package app.util.sequence;

import ad.Analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequenceUtilsKt extends SequenceBase {
    /**
     * Drains the iterator completely, so an endless sequence never returns.
     */
    public static final List toList(Sequence sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return Analytics.asList(arrayList);
    }
}
