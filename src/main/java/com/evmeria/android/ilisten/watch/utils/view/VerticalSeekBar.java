/*
 * Makes the AppCompat seek bar vertical: width and height are swapped in the measure and size
 * callbacks, and the canvas is rotated before the base class draws.
 */
package com.evmeria.android.ilisten.watch.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends androidx.appcompat.widget.AppCompatSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the results back. If the parent offers 40
        // wide by 300 tall, the base class lays out a 300 by 40 track and the view reports 40 by
        // 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onDraw(Canvas c) {
        c.rotate(-90);
        // After the -90 degree turn, shifting by the height brings the track back into view with
        // its start at the bottom. For a height of 300, track x 0 lands at y 300.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    public int getPadding() {
        return 100;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }
}
