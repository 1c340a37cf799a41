package com.evmeria.android.ilisten.watch.widget;

import android.animation.ValueAnimator;

/**
 * Moves a DaimuView's danmaku across the screen as its animator runs: at fraction 0 it starts at
 * the right edge of the screen, at fraction 1 it has moved its whole content width to the left.
 */
public final class DaimuUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DaimuView view;

    public DaimuUpdateListener(DaimuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float translateX = animation.getAnimatedFraction() * view.contentWidth;
        view.startX = view.screenWidth - translateX;
        view.endX = view.contentWidth - translateX;
        view.invalidate();
    }
}
