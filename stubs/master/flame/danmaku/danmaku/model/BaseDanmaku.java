// Stand-in for DanmakuFlameMaster's BaseDanmaku (master.flame.danmaku), which the registry does not
// serve: one danmaku, a text shown from its time on. Fields j, k and y and the methods isRecycled()
// and isHidden() keep the short names the app's files use.
package master.flame.danmaku.danmaku.model;

import android.graphics.Color;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    private final int type;
    private long time;
    public CharSequence text;
    public float textSize;
    public int textColor = Color.WHITE;
    /** Whatever the app attaches to this danmaku. */
    public Object tag;
    /** Padding in pixels around the text. */
    public int j;
    /** Priority: above 0, the danmaku is shown even when no line is free. */
    public int k;
    /** A counter the app keeps (it counts binds). */
    public int y;
    /** The id of the user who sent this danmaku. */
    public int userId;
    /** Position of this danmaku in the set its parser made. */
    public int index;
    /** The clock of the parser that made this danmaku. */
    public DanmakuTimer timer;
    /** The context's flag values when this danmaku was made. */
    public int flags;
    private boolean recycled;
    private boolean hidden;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Start time in milliseconds of the timeline. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** Whether this danmaku has shown and gone from the view (until it shows again after a seek). */
    public boolean isRecycled() {
        return recycled;
    }

    /** Whether this danmaku was left out because no line was free for it. */
    public boolean isHidden() {
        return hidden;
    }

    /** Set by the view as this danmaku shows, is left out or goes. */
    public void setShowState(boolean recycled, boolean hidden) {
        this.recycled = recycled;
        this.hidden = hidden;
    }
}
