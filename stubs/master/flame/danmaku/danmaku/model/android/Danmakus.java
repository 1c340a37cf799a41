// Stand-in for DanmakuFlameMaster's Danmakus (master.flame.danmaku), which the registry does not
// serve: a list of danmakus in the order they were added.
package master.flame.danmaku.danmaku.model.android;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    /** Kept in the order added. */
    public static final int ST_BY_TIME = 0;
    /** Kept by top edge, highest line first. */
    public static final int ST_BY_YPOS = 1;
    /** Kept by top edge, lowest line first. */
    public static final int ST_BY_YPOS_DESC = 2;

    private final List<BaseDanmaku> items = new CopyOnWriteArrayList<>();
    private final int sortType;

    public Danmakus() {
        this(ST_BY_TIME, false);
    }

    /** A set kept in this order; duplicateMerging is not used by the stand-in. */
    public Danmakus(int sortType, boolean duplicateMerging) {
        this.sortType = sortType;
    }

    public boolean addItem(BaseDanmaku danmaku) {
        if (danmaku == null) {
            return false;
        }
        if (sortType == ST_BY_TIME) {
            return items.add(danmaku);
        }
        int index = 0;
        while (index < items.size() && !before(danmaku, items.get(index))) {
            index++;
        }
        items.add(index, danmaku);
        return true;
    }

    /** Same as addItem (the name the app's files use). */
    public boolean add(BaseDanmaku danmaku) {
        return addItem(danmaku);
    }

    public boolean remove(BaseDanmaku danmaku) {
        return danmaku != null && items.remove(danmaku);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }

    /** Visits the danmakus in order until the consumer answers ACTION_BREAK. */
    public void forEach(IDanmakus.Consumer<? super BaseDanmaku, ?> consumer) {
        consumer.reset();
        for (BaseDanmaku danmaku : items) {
            if (consumer.visit(danmaku) == IDanmakus.Consumer.ACTION_BREAK) {
                break;
            }
        }
    }

    private boolean before(BaseDanmaku a, BaseDanmaku b) {
        return sortType == ST_BY_YPOS ? a.getTop() < b.getTop() : a.getTop() > b.getTop();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public BaseDanmaku last() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    @Override
    public Iterator<BaseDanmaku> iterator() {
        return items.iterator();
    }
}
