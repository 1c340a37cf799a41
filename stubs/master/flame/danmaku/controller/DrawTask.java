// Stand-in for DanmakuFlameMaster's DrawTask (master.flame.danmaku), which the registry does not
// serve: lays out the danmakus of a view on lines and draws those showing at a time.
package master.flame.danmaku.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

/**
 * Measuring, line placement and painting all happen here with one Paint and a simple line picker,
 * where DanmakuFlameMaster's DrawTask hands them to its renderer and displayer; the constructor
 * also takes the starting danmakus and a default text size, where the library's takes a timer, the
 * context and a task listener.
 */
public class DrawTask {
    private final DanmakuContext context;
    private final float defaultTextSize;
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Map<BaseDanmaku, Item> items = new IdentityHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean finishedTold;

    /** Where a danmaku sits once it has shown. */
    private static final class Item {
        int line = -1;
        boolean dropped;
        boolean released;
        float width;
        float height;
        final RectF bounds = new RectF();
        Bitmap cache;
    }

    public DrawTask(DanmakuContext context, IDanmakus start, float defaultTextSize) {
        this.context = context;
        this.defaultTextSize = defaultTextSize;
        if (start != null) {
            for (BaseDanmaku danmaku : start) {
                add(danmaku);
            }
        }
    }

    /** Adds a danmaku in time order, unless duplicate merging drops it. */
    public synchronized void add(BaseDanmaku danmaku) {
        // With duplicate merging on, this stub drops a repeat for good when it is added, unlike
        // DanmakuFlameMaster, whose duplicate-merging filter hides repeats while each frame is
        // drawn.
        if (context.isDuplicateMergingEnabled()) {
            for (BaseDanmaku other : danmakus) {
                if (String.valueOf(other.text).equals(String.valueOf(danmaku.text))
                        && Math.abs(other.getTime() - danmaku.getTime()) < context.getDuration()) {
                    return;
                }
            }
        }
        int index = danmakus.size();
        while (index > 0 && danmakus.get(index - 1).getTime() > danmaku.getTime()) {
            index--;
        }
        danmakus.add(index, danmaku);
        finishedTold = false;
    }

    /** Forgets a danmaku's drawing, so the next frame measures and draws it anew. */
    public synchronized void invalidate(BaseDanmaku danmaku) {
        Item item = items.get(danmaku);
        if (item != null) {
            recycle(item);
            item.width = 0;
        }
    }

    /** Danmakus from this time on show again, on new lines. */
    synchronized void seek(long millis) {
        for (BaseDanmaku danmaku : danmakus) {
            if (danmaku.getTime() + context.getDuration() > millis) {
                Item item = items.remove(danmaku);
                if (item != null) {
                    release(danmaku, item);
                }
            }
        }
        finishedTold = false;
    }

    synchronized void release() {
        for (Map.Entry<BaseDanmaku, Item> entry : items.entrySet()) {
            release(entry.getKey(), entry.getValue());
        }
        items.clear();
        danmakus.clear();
    }

    /** The danmakus showing at (x, y), in the last frame drawn. */
    public synchronized Danmakus danmakusAt(float x, float y) {
        Danmakus hit = new Danmakus();
        for (Map.Entry<BaseDanmaku, Item> entry : items.entrySet()) {
            Item item = entry.getValue();
            if (!item.released && !item.dropped && item.bounds.contains(x, y)) {
                hit.addItem(entry.getKey());
            }
        }
        return hit;
    }

    /** Draws the danmakus showing at time on a canvas of this size; useCache keeps each as a bitmap. */
    public synchronized void draw(Canvas canvas, long time, int width, int height, boolean useCache,
                                  DrawHandler.Callback callback) {
        long duration = context.getDuration();
        boolean pending = false;
        for (BaseDanmaku danmaku : danmakus) {
            long start = danmaku.getTime();
            if (start > time) {
                pending = true;
                break;
            }
            Item item = items.get(danmaku);
            if (time >= start + duration) {
                if (item != null && !item.released) {
                    release(danmaku, item);
                }
                continue;
            }
            pending = true;
            if (item == null) {
                item = new Item();
                items.put(danmaku, item);
                measure(danmaku, item);
                item.line = pickLine(danmaku, item, time, width, height);
                item.dropped = item.line < 0;
                danmaku.setShowState(false, item.dropped);
                if (!item.dropped) {
                    prepare(danmaku);
                    if (callback != null) {
                        callback.danmakuShown(danmaku);
                    }
                }
            }
            if (item.dropped || item.released) {
                continue;
            }
            if (item.width == 0) {
                measure(danmaku, item);
            }
            float left = left(danmaku, item, time, width);
            float top = item.line * (item.height + context.getDanmakuMargin());
            item.bounds.set(left, top, left + item.width, top + item.height);
            if (useCache) {
                if (item.cache == null) {
                    item.cache = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(item.width)),
                            Math.max(1, (int) Math.ceil(item.height)), Bitmap.Config.ARGB_8888);
                    drawText(new Canvas(item.cache), danmaku, 0, 0);
                }
                canvas.drawBitmap(item.cache, left, top, null);
            } else {
                drawText(canvas, danmaku, left, top);
            }
        }
        if (!pending && !danmakus.isEmpty() && !finishedTold) {
            finishedTold = true;
            if (callback != null) {
                callback.c();
            }
        }
    }

    private void measure(BaseDanmaku danmaku, Item item) {
        setTextPaint(danmaku);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float stroke = strokeWidth();
        item.width = paint.measureText(String.valueOf(danmaku.text)) + 2 * (danmaku.j + stroke);
        item.height = metrics.descent - metrics.ascent + 2 * (danmaku.j + stroke);
    }

    // A scrolling danmaku enters at the right edge and has left at the left edge when its time is up.
    private float left(BaseDanmaku danmaku, Item item, long time, int width) {
        if (danmaku.getType() != BaseDanmaku.TYPE_SCROLL_RL) {
            return (width - item.width) / 2;
        }
        float progress = (float) (time - danmaku.getTime()) / context.getDuration();
        return width - progress * (width + item.width);
    }

    // The first free line that fits the view; -1 when every allowed line is taken and the danmaku
    // has no priority.
    private int pickLine(BaseDanmaku danmaku, Item item, long time, int width, int height) {
        int fitting = Math.max(1, (int) (height / (item.height + context.getDanmakuMargin())));
        int maxLines = Math.min(fitting, context.getMaximumLines(danmaku.getType()));
        boolean wait = context.isPreventOverlapping(danmaku.getType());
        for (int line = 0; line < maxLines; line++) {
            if (!wait || lineFree(danmaku.getType(), line, time, width)) {
                return line;
            }
        }
        return danmaku.k > 0 ? 0 : -1;
    }

    private boolean lineFree(int type, int line, long time, int width) {
        for (Map.Entry<BaseDanmaku, Item> entry : items.entrySet()) {
            BaseDanmaku other = entry.getKey();
            Item item = entry.getValue();
            if (item.line != line || item.dropped || item.released || other.getType() != type) {
                continue;
            }
            if (type != BaseDanmaku.TYPE_SCROLL_RL) {
                return false;
            }
            // A scrolling line is free once the danmaku on it has fully entered the view.
            if (left(other, item, time, width) + item.width + context.getDanmakuMargin() > width) {
                return false;
            }
        }
        return true;
    }

    private void drawText(Canvas canvas, BaseDanmaku danmaku, float left, float top) {
        setTextPaint(danmaku);
        float stroke = strokeWidth();
        String text = String.valueOf(danmaku.text);
        float x = left + danmaku.j + stroke;
        float y = top + danmaku.j + stroke - paint.getFontMetrics().ascent;
        if (stroke > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.BLACK);
            canvas.drawText(text, x, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(danmaku.textColor);
        }
        canvas.drawText(text, x, y, paint);
    }

    private void setTextPaint(BaseDanmaku danmaku) {
        float size = danmaku.textSize > 0 ? danmaku.textSize : defaultTextSize;
        paint.setTextSize(size * context.getScaleTextSize());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(danmaku.textColor);
    }

    private float strokeWidth() {
        return context.getDanmakuStyle() == DanmakuContext.STYLE_STROKEN ? context.getStyleValue(0, 0f) : 0f;
    }

    private void prepare(BaseDanmaku danmaku) {
        ViewCacheStuffer<?> stuffer = context.getCacheStuffer();
        if (stuffer != null) {
            stuffer.e(danmaku);
        }
        if (context.getCacheStufferProxy() != null) {
            context.getCacheStufferProxy().prepareDrawing(danmaku);
        }
    }

    private void release(BaseDanmaku danmaku, Item item) {
        recycle(item);
        danmaku.setShowState(true, danmaku.isHidden());
        if (item.released || item.dropped) {
            item.released = true;
            return;
        }
        item.released = true;
        ViewCacheStuffer<?> stuffer = context.getCacheStuffer();
        if (stuffer != null) {
            stuffer.f(danmaku);
        }
        if (context.getCacheStufferProxy() != null) {
            context.getCacheStufferProxy().releaseResource(danmaku);
        }
    }

    private static void recycle(Item item) {
        if (item.cache != null) {
            item.cache.recycle();
            item.cache = null;
        }
    }
}
