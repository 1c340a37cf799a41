// Stand-in for DanmakuFlameMaster's DanmakuContext (master.flame.danmaku), which the registry does
// not serve: how a danmaku view lays out and draws its danmakus.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    /** Danmaku style: a stroke around the text, of width values[0]. */
    public static final int STYLE_STROKEN = 2;
    /** How long a scrolling danmaku takes to cross the view at speed factor 1. */
    private static final long BASE_DURATION = 3800L;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    /** Flag values the danmakus made under this context carry (parsers copy them). */
    public int mGlobalFlagValues;
    private int style;
    private float[] styleValues = new float[0];
    private boolean duplicateMerging;
    private float scrollSpeedFactor = 1.0f;
    private float scaleTextSize = 1.0f;
    private ViewCacheStuffer<?> cacheStuffer;
    private ViewCacheStuffer.Proxy cacheStufferProxy;
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    private int danmakuMargin;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        this.style = style;
        this.styleValues = values.clone();
        return this;
    }

    /** Whether a danmaku is dropped when one with the same text shows at the same time. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        this.duplicateMerging = enabled;
        return this;
    }

    /** Above 1 a scrolling danmaku takes longer to cross the view. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        this.scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(ViewCacheStuffer<?> cacheStuffer, ViewCacheStuffer.Proxy proxy) {
        this.cacheStuffer = cacheStuffer;
        this.cacheStufferProxy = proxy;
        return this;
    }

    /** Most lines each danmaku type may use; a null value lifts the limit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        maximumLines.clear();
        if (maxLines != null) {
            maximumLines.putAll(maxLines);
        }
        return this;
    }

    /** For each danmaku type, whether a danmaku waits for a free line instead of overlapping. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabled) {
        preventOverlapping.clear();
        if (enabled != null) {
            preventOverlapping.putAll(enabled);
        }
        return this;
    }

    /** Gap in pixels between lines. */
    public DanmakuContext setDanmakuMargin(int margin) {
        this.danmakuMargin = margin;
        return this;
    }

    public int getDanmakuStyle() {
        return style;
    }

    public float getStyleValue(int index, float fallback) {
        return index < styleValues.length ? styleValues[index] : fallback;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMerging;
    }

    /** How long a danmaku stays, in milliseconds. */
    public long getDuration() {
        return (long) (BASE_DURATION * scrollSpeedFactor);
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public ViewCacheStuffer<?> getCacheStuffer() {
        return cacheStuffer;
    }

    public ViewCacheStuffer.Proxy getCacheStufferProxy() {
        return cacheStufferProxy;
    }

    /** Most lines for a type, or Integer.MAX_VALUE when unlimited. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? Integer.MAX_VALUE : lines;
    }

    public boolean isPreventOverlapping(int type) {
        return Boolean.TRUE.equals(preventOverlapping.get(type));
    }

    public int getDanmakuMargin() {
        return danmakuMargin;
    }
}
