/*
 * A list of TrackKey entries with a count field; the no-argument and Object constructors pass 10
 * to ItemList, and the int constructor passes 2 whatever value it is given.
 */
package audio.cache;

import id.ItemList;

public final class ChapterList extends ItemList<TrackKey>{
    public int count;

    public ChapterList(Object marker) {
        super(10);
    }

    public ChapterList() {
        this(null);
    }

    public ChapterList(int variant) {
        super(2);
    }
}
