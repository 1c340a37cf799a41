// Stand-in for DanmakuFlameMaster's Danmakus (master.flame.danmaku), which the registry does not
// serve: a list of danmakus in the order they were added.
package master.flame.danmaku.danmaku.model.android;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new CopyOnWriteArrayList<>();

    public boolean addItem(BaseDanmaku danmaku) {
        return danmaku != null && items.add(danmaku);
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
