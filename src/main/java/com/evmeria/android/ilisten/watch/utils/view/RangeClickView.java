/*
 * A touch view that reports a click only when a tap lands inside a rectangle set by the caller.
 * onTouchEvent records the down point. On up or cancel, it fires the stored listener if the finger
 * moved less than 16 pixels on each axis and ended inside clickRect. setClickRectF sets that
 * rectangle in view coordinates.
 */
package com.evmeria.android.ilisten.watch.utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public final class RangeClickView extends View {
    public RangeClickView(Context context) {
        this(context, null, 6, 0);
    }

    public RangeClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 4, 0);
    }

    public RangeClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Bit 2 of mask set means no attrs were supplied.
    public RangeClickView(Context context, AttributeSet attributeSet, int mask, int marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, 0);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is kept in this class's own field rather than passed to View, so the base
        // click handling is bypassed and only onTouchEvent below triggers it.
        clickListener = onClickListener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        int action = motionEvent.getAction();
        // getAction is not masked, so secondary-pointer events fall through this chain and are
        // simply consumed.
        if (action != MotionEvent.ACTION_DOWN) {
            // Cancel is treated like up, so a cancelled gesture that passes both tests also counts
            // as a click.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                float x = Math.abs(motionEvent.getX() - this.downX);
                float y = Math.abs(motionEvent.getY() - this.downY);
                // Bounds are inclusive. Example: a rect with left 10, top 20, width 40 and height
                // 30 spans x 10 to 50 and y 20 to 50. A down at (30, 30) and an up at (40, 45)
                // move 10 and 15 and land inside, so they click. While the rect is still all
                // zeros, only a tap at exactly (0, 0) qualifies.
                if (x < 16 && y < 16 && motionEvent.getX() >= this.clickRect.left && motionEvent.getX() <= this.clickRect.right && motionEvent.getY() >= this.clickRect.top && motionEvent.getY() <= this.clickRect.bottom) {
                    OnClickListener onClickListener = this.clickListener;
                    if (onClickListener != null) {
                        onClickListener.onClick(this);
                    }
                }
                this.downX = 0.0f;
                downY = 0.0f;
            }
            // Returning true for every event keeps the rest of the gesture coming to this view
            // after the down.
            return true;
        }
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        return true;
    }

    /**
     * right and bottom are derived from the left and top edges plus the width and height.
     */
    public final void setClickRectF(float left, float top, int width, int height) {
        clickRect.left = left;
        clickRect.top = top;
        clickRect.right = left + width;
        clickRect.bottom = top + height;
    }

    public final RectF clickRect = new RectF();
    public OnClickListener clickListener;
    public float downX;
    public float downY;
}
