/*
 * Turns a list of DanmakuItem records into the danmaku library's Danmakus collection when the
 * library calls parse. Each item becomes one BaseDanmaku whose text is the item's DmId. The same
 * DmId keys the item in the activity view model's getDanmakuById map, so a shown danmaku can be
 * traced back to its record. The map is rebuilt from scratch on every parse.
 */
package app.danmaku;

import android.graphics.Color;

import com.evmeria.android.ilisten.watch.danmaku.DanmakuListActivity;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.danmaku3.DanmakuItem;
import app.nav.ResourceIds;
import avatar.AvatarTask;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class DanmakuLoader extends BaseDanmakuParser {
    public final DanmakuListActivity activity;
    public final CopyOnWriteArrayList<DanmakuItem> danmakuItems;

    public DanmakuLoader(DanmakuListActivity danmakuListActivity, CopyOnWriteArrayList<DanmakuItem> copyOnWriteArrayList) {
        this.activity = danmakuListActivity;
        this.danmakuItems = copyOnWriteArrayList;
    }

    @Override
    public final Danmakus parse() {
        Danmakus danmakus = new Danmakus();
        int i = DanmakuListActivity.DEFAULT_INDEX;
        DanmakuListActivity danmakuListActivity = this.activity;
        // The map is cleared first so that it matches this parse alone; entries from an earlier
        // list would otherwise stay behind.
        danmakuListActivity.getViewModel().getDanmakuById().clear();
        Iterator<DanmakuItem> iterator = this.danmakuItems.iterator();
        int i2 = 0;
        while (iterator.hasNext()) {
            DanmakuItem danmakuItem = iterator.next();
            int i3 = i2 + 1;
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            DanmakuContext context = this.mContext;
            DanmakuFactory factory = context.mDanmakuFactory;
            BaseDanmaku danmaku = factory.createDanmaku(1);
            // StartSeconds must be a whole-number string. "12" gives 12000 ms, and any value
            // Long.parseLong rejects throws and ends the whole parse.
            long parseLong = Long.parseLong(danmakuItem.danmaku.StartSeconds) * 1000;
            // IntRange is inclusive, so the offset is 0 to 50 ms, and "12" ends up between 12000
            // and 12050 ms.
            kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(0, 50);
            // Start time in milliseconds plus a small random offset
            danmaku.setTime(parseLong + RangesKt.random(range, kotlin.random.Random.Default));
            // Text size grows with display density: a density of 2.0 gives (2.0 - 0.6) * 20 = 28.
            danmaku.textSize = (mDispDensity - 0.6f) * 20.0f;
            danmaku.j = 5;
            // UserId must parse as an int; otherwise NumberFormatException stops the parse.
            danmaku.userId = Integer.parseInt(danmakuItem.danmaku.UserId);
            danmaku.flags = this.mContext.mGlobalFlagValues;
            danmaku.index = i2;
            danmaku.timer = mTimer;
            danmaku.text = String.valueOf(danmakuItem.danmaku.DmId);
            String colorValue = danmakuItem.danmaku.ColorValue;
            // A null or empty color gives -1, which is opaque white as an ARGB int. Any other
            // value goes through Color.parseColor, which throws on strings it cannot read.
            danmaku.textColor = (colorValue == null || colorValue.length() == 0) ? -1 : Color.parseColor(danmakuItem.danmaku.ColorValue);
            String avatar = danmakuItem.danmaku.Avatar;
            // Only items with an avatar get an AvatarTask tag, and its width and height both come
            // from getAvatarSize.
            if (avatar != null && avatar.length() != 0) {
                danmaku.tag = new AvatarTask(danmakuItem.danmaku.Avatar, danmaku, danmakuListActivity.getAvatarSize(), danmakuListActivity.getAvatarSize(), (DanmakuView) danmakuListActivity.findCachedView(ResourceIds.mDanmakuView));
            }
            // If two items share a DmId, the map keeps only the later one, but each item still
            // adds its own danmaku.
            danmakuListActivity.getViewModel().getDanmakuById().put(String.valueOf(danmakuItem.danmaku.DmId), danmakuItem);
            danmakus.addItem(danmaku);
            i2 = i3;
        }
        return danmakus;
    }
}
