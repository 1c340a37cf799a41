package com.evmeria.android.ilisten.watch.daddy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import runtime.Intrinsics;

/**
 * Lottie view whose drawing never lets an Exception escape from draw.
 */
public final class MyLottieAnimationView extends LottieAnimationView {

    @Override // com.airbnb.lottie.LottieAnimationView
    public final void h() {
        super.h();
    }

    public MyLottieAnimationView(Context context) {
        super(context);
        Intrinsics.f(context, "context");
    }

    public MyLottieAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.f(context, "context");
        Intrinsics.f(attributeSet, "attrs");
    }

    public MyLottieAnimationView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.f(context, "context");
        Intrinsics.f(attributeSet, "attrs");
    }

    @Override // com.airbnb.lottie.LottieAnimationView, android.view.View
    public final void draw(Canvas canvas) {
        Intrinsics.f(canvas, "canvas");
        // An Exception from the animation's drawing is caught and printed, so that frame may be
        // left partly drawn instead of failing the draw pass; Errors still propagate.
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
