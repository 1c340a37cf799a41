package app.cache;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * What a renderer lets the placement strategies ask before laying an item out.
 */
public interface ItemRenderer {

    /** Whether an item is left out: it would take this many lines and hit (or not) another item. */
    interface SkipCheck {
        boolean shouldSkip(BaseDanmaku item, int lines, boolean willHit);
    }
}
