/*
 * Extends HorizontalScrollView only to log the horizontal scroll offset on move events. Every
 * event still reaches the base class, so dragging and flinging work as in the platform view.
 */
package com.evmeria.android.ilisten.watch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import logging.Logger;

public final class CusHorizontalScrollView extends HorizontalScrollView {


    public CusHorizontalScrollView(Context paramContext) {
        super(paramContext);
    }

    public CusHorizontalScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public CusHorizontalScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            Logger.debug("CusHorizontalScrollView", "scrollX = " + getScrollX());
            getScrollX();
        }
        // Returns the base result for every action, moves included, which keeps the base scrolling
        // behaviour.
        return super.onTouchEvent(ev);
    }

    public final void setViewPageScrollEnable(PageScrollCallback callback) {
    }

    public interface PageScrollCallback {
    }
}
