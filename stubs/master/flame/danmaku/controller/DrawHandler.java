// Stand-in for DanmakuFlameMaster's DrawHandler (master.flame.danmaku), which the registry does not
// serve: the clock of a danmaku view. Message 12 redraws the view; while running it repeats every
// frame. Callback's c and e keep the names the app's files give them.
package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler extends Handler {
    private static final int REDRAW = 12;
    private static final long FRAME_MILLIS = 16L;

    public interface Callback {
        /** The view is prepared: its danmakus are loaded. */
        void e();

        /** Every danmaku has been shown and gone. */
        void c();

        void danmakuShown(BaseDanmaku danmaku);

        void updateTimer(DanmakuTimer timer);
    }

    public final DrawTask drawTask;
    /** Whether the clock was started (by a seek or a resume). */
    public boolean started;
    /** Whether the danmakus are loaded. */
    public boolean ready;
    private final View view;
    private final DanmakuTimer timer;
    private Callback callback;
    private boolean paused = true;
    private long baseTime;
    private long baseUptime;

    public DrawHandler(View view, DrawTask drawTask, DanmakuTimer timer) {
        super(Looper.getMainLooper());
        this.view = view;
        this.drawTask = drawTask;
        this.timer = timer;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    /** Marks the danmakus loaded and tells the callback. */
    public void prepared() {
        ready = true;
        if (callback != null) {
            callback.e();
        }
        sendEmptyMessage(REDRAW);
    }

    /** The current time in milliseconds, also kept in the timer. */
    public long currentTime() {
        long now = paused ? baseTime : baseTime + SystemClock.uptimeMillis() - baseUptime;
        timer.update(now);
        return now;
    }

    public DanmakuTimer getTimer() {
        return timer;
    }

    public boolean isPaused() {
        return !started || paused;
    }

    /** Runs the clock from this time on; danmakus from then on show again. */
    public void seekTo(long millis) {
        drawTask.seek(millis);
        baseTime = millis;
        started = true;
        run();
    }

    public void pause() {
        baseTime = currentTime();
        paused = true;
        removeMessages(REDRAW);
    }

    public void resume() {
        if (!started) {
            seekTo(baseTime);
        } else if (paused) {
            run();
        }
    }

    public void quit() {
        removeCallbacksAndMessages(null);
        ready = false;
        started = false;
        paused = true;
        drawTask.release();
    }

    private void run() {
        baseUptime = SystemClock.uptimeMillis();
        paused = false;
        removeMessages(REDRAW);
        sendEmptyMessage(REDRAW);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != REDRAW) {
            return;
        }
        view.invalidate();
        if (ready && !isPaused()) {
            sendEmptyMessageDelayed(REDRAW, FRAME_MILLIS);
        }
    }
}
