// Stand-in for DanmakuFlameMaster's BaseDanmaku (master.flame.danmaku), which the registry does not
// serve: one danmaku, a text shown from its time on. Fields j, k and y and the methods isRecycled()
// and isHidden() keep the short names the app's files use.
package master.flame.danmaku.danmaku.model;

import android.graphics.Color;
import android.graphics.Paint;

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
    /** How long this danmaku stays, in milliseconds. */
    public Duration duration = new Duration(3800L);
    /** Size of the laid-out danmaku in pixels (set by prepareLayout()). */
    public float paintWidth;
    public float paintHeight;
    private boolean recycled;
    private boolean hidden;
    private boolean shown;
    private float left;
    private float top = -1f;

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

    /** Whether this danmaku has been laid out on a line. */
    public boolean isShown() {
        return shown;
    }

    /** Whether the clock is outside this danmaku's time (not yet started or already over). */
    public boolean isOutside() {
        if (timer == null) {
            return false;
        }
        long now = timer.currMillisecond;
        return now < time || now > time + duration.value;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return left + paintWidth;
    }

    public float getBottom() {
        return top + paintHeight;
    }

    /** Measures the text (with padding j) before the danmaku is laid out. */
    public void prepareLayout() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        paintWidth = paint.measureText(String.valueOf(text)) + 2 * j;
        paintHeight = metrics.descent - metrics.ascent + 2 * j;
    }

    /** Puts the danmaku on the line at this top; a scrolling one is placed where the clock has it. */
    public void layout(IDisplayer display, float top) {
        int width = display instanceof AbsDisplayer ? ((AbsDisplayer) display).width : 0;
        if (type == TYPE_SCROLL_RL && timer != null) {
            float progress = (float) (timer.currMillisecond - time) / duration.value;
            left = width - progress * (width + paintWidth);
        } else {
            left = (width - paintWidth) / 2;
        }
        this.top = top;
        shown = true;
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
