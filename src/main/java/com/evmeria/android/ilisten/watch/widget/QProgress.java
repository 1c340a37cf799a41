package com.evmeria.android.ilisten.watch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress ring (the question's audio button): a grey track and, over it, an arc for
 * currentProgress out of max, starting at the top. Callers set currentProgress and then
 * invalidate().
 */
public class QProgress extends View {
    public long currentProgress;
    private long max = 1L;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public QProgress(Context context) {
        this(context, null);
    }

    public QProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FFC53D"));
    }

    /** A max of 0 or less counts as 1. */
    public void setMax(long max) {
        this.max = max > 0 ? max : 1L;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        float share = Math.max(0f, Math.min(1f, (float) currentProgress / max));
        canvas.drawArc(bounds, -90, 360 * share, false, progressPaint);
    }
}
