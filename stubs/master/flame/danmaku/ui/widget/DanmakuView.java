// Stand-in for DanmakuFlameMaster's DanmakuView (master.flame.danmaku), which the registry does not
// serve: a view that draws danmakus moving across it in step with its own clock. Fields c, e and p
// and methods n(), o() and draw(BaseDanmaku) keep the short names the app's files use.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.DrawTask;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final String TAG = "DanmakuView";

    /** The clock and danmakus; null until prepare() and after n(). */
    public DrawHandler c;
    /** Whether each danmaku is drawn once into a bitmap that later frames reuse. */
    public boolean e;
    /** The avatar bitmaps the app keeps for its danmakus; null until setImageSize(). */
    public ImageCache p;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private final GestureDetector gestures;

    /** Bitmaps by URL, at most maxSize of them (the app keeps to the limit). */
    public static final class ImageCache {
        public final Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new HashMap<>());
        public final int maxSize;

        public ImageCache(int maxSize) {
            this.maxSize = maxSize;
        }
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                IDanmakus hit = hitAt(event);
                if (hit.size() == 0 || !clickListener.c(hit)) {
                    clickListener.onViewClick(DanmakuView.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                IDanmakus hit = hitAt(event);
                if (hit.size() > 0) {
                    clickListener.a(hit);
                }
            }
        });
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
        if (c != null) {
            c.setCallback(callback);
        }
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    /** Keeps up to this many avatar bitmaps in p. */
    public void setImageSize(int maxBitmaps) {
        p = new ImageCache(maxBitmaps);
    }

    /** Loads the parser's danmakus under this context; the callback's e() follows. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        n();
        final float density = getResources().getDisplayMetrics().density;
        DanmakuTimer timer = new DanmakuTimer();
        parser.setConfig(context).setDisplayer(() -> density);
        parser.setTimer(timer);
        float defaultTextSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        c = new DrawHandler(this, new DrawTask(context, parser.getDanmakus(), defaultTextSize), timer);
        c.setCallback(callback);
        c.prepared();
    }

    public boolean isPrepared() {
        return c != null && c.ready;
    }

    public boolean isPaused() {
        return c == null || c.isPaused();
    }

    public long getCurrentTime() {
        return c == null ? 0L : c.currentTime();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (c == null) {
            Log.w(TAG, "addDanmaku before prepare: dropped");
            return;
        }
        c.drawTask.add(danmaku);
        invalidate();
    }

    /** Draws this danmaku anew from the next frame on (e.g. once its avatar has arrived). */
    public void draw(BaseDanmaku danmaku) {
        if (c != null) {
            c.drawTask.invalidate(danmaku);
            invalidate();
        }
    }

    public void pause() {
        if (c != null) {
            c.pause();
        }
    }

    public void resume() {
        if (c != null) {
            c.resume();
        }
    }

    /** Seeks to this time in milliseconds and runs from there. */
    public void o(long millis) {
        if (c != null) {
            c.seekTo(millis);
        }
    }

    /** Stops and drops every danmaku; prepare() may follow. */
    public void n() {
        if (c != null) {
            c.quit();
            c = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawHandler handler = c;
        if (handler == null || !handler.ready) {
            return;
        }
        handler.drawTask.draw(canvas, handler.currentTime(), getWidth(), getHeight(), e, callback);
        if (callback != null) {
            callback.updateTimer(handler.getTimer());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null || c == null) {
            return super.onTouchEvent(event);
        }
        return gestures.onTouchEvent(event);
    }

    private IDanmakus hitAt(MotionEvent event) {
        return c == null ? new Danmakus() : c.drawTask.danmakusAt(event.getX(), event.getY());
    }
}
