/*
 * Draws expanding filled circles centred in the view. While isRunning is set, waveRunnable reposts
 * itself every 500 ms and records a new start time at most once per 500 ms. onDraw grows each
 * circle linearly from initialRadius to half the smaller side over 2000 ms, fading its alpha from
 * 255 towards 0, and then drops it, so up to four rings overlap.
 */
package com.evmeria.android.ilisten.watch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that grow from initialRadius outwards and fade, drawn around the voice button while
 * listening. Running the runnable once starts the animation; clearing isRunning stops it.
 */
public final class WaveView extends View {
    public boolean isRunning;
    private float initialRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> startTimes = new ArrayList<>();
    private static final long DURATION = 2000L;
    private static final long SPEED = 500L;
    private long lastStart;

    public final Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isRunning) {
                return;
            }
            long now = System.currentTimeMillis();
            // Even if the runnable runs early or twice, new rings never start closer together than
            // SPEED.
            if (now - lastStart >= SPEED) {
                startTimes.add(now);
                lastStart = now;
            }
            invalidate();
            postDelayed(this, SPEED);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF3FA9F5);
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        for (int i = startTimes.size() - 1; i >= 0; i--) {
            long age = now - startTimes.get(i);
            // Once isRunning is cleared, the next draw empties the list, so a restart begins with
            // no old rings.
            if (age >= DURATION || !isRunning) {
                startTimes.remove(i);
                continue;
            }
            float fraction = age / (float) DURATION;
            float radius = initialRadius + (maxRadius - initialRadius) * fraction;
            // For example, at age 1000 ms the fraction is 0.5, which puts the radius halfway to
            // the edge and the alpha at 127.
            paint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        if (isRunning && !startTimes.isEmpty()) {
            // Redraws about every 16 ms between the runnable's 500 ms ticks so the growth looks
            // smooth.
            postInvalidateDelayed(16);
        }
    }
}
