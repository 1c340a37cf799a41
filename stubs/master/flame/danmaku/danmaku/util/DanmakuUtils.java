// Stand-in for DanmakuFlameMaster's DanmakuUtils (master.flame.danmaku), which the registry does not
// serve: whether two danmakus on one line run into each other.
package master.flame.danmaku.danmaku.util;

import master.flame.danmaku.danmaku.model.AbsDisplayer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public final class DanmakuUtils {

    private DanmakuUtils() {
    }

    /**
     * Whether d2, put on the line of d1, would overlap it while both show, from currTime on.
     * duration is how long d2 stays. Danmakus of different types never meet; two fixed ones meet
     * when their times overlap; a scrolling d2 meets d1 when, at some moment both are on screen,
     * its left edge is left of d1's right edge.
     */
    public static boolean willHitInDuration(IDisplayer disp, BaseDanmaku d1, BaseDanmaku d2, long duration, long currTime) {
        if (d1.getType() != d2.getType()) {
            return false;
        }
        long start = Math.max(Math.max(d1.getTime(), d2.getTime()), currTime);
        long end = Math.min(d1.getTime() + d1.duration.value, d2.getTime() + duration);
        if (start >= end) {
            return false;
        }
        if (d1.getType() != BaseDanmaku.TYPE_SCROLL_RL) {
            return true;
        }
        float width = disp instanceof AbsDisplayer ? ((AbsDisplayer) disp).width : 0f;
        // The gap between d1's right edge and d2's left edge changes linearly in time, so it is
        // smallest at one end of the time both show.
        return gap(width, d1, d2, duration, start) < 0 || gap(width, d1, d2, duration, end) < 0;
    }

    private static float gap(float width, BaseDanmaku d1, BaseDanmaku d2, long duration, long time) {
        float right1 = left(width, d1, d1.duration.value, time) + d1.paintWidth;
        return left(width, d2, duration, time) - right1;
    }

    // A scrolling danmaku enters at the right edge and has left at the left edge when its time is up.
    private static float left(float width, BaseDanmaku danmaku, long duration, long time) {
        float progress = (float) (time - danmaku.getTime()) / duration;
        return width - progress * (width + danmaku.paintWidth);
    }
}
