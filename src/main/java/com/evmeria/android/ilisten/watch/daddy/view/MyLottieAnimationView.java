/*
 * Lottie animation view whose draw catches and prints any Exception thrown while the parent draws,
 * so the exception does not propagate. The constructors mirror the base class and reject a null
 * context or attributes.
 */
package com.evmeria.android.ilisten.watch.daddy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;

public final class MyLottieAnimationView extends LottieAnimationView {

    @Override // com.airbnb.lottie.LottieAnimationView
    public final void playAnimation() {
        super.playAnimation();
    }

    public MyLottieAnimationView(Context context) {
        super(context);
        // The null check runs only after super(context), so a null context reaches the base
        // constructor before Kotlin's check can throw.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public MyLottieAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    public MyLottieAnimationView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    @Override // com.airbnb.lottie.LottieAnimationView, android.view.View
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // If drawing a frame throws midway, that frame stays partly drawn and the stack trace is
        // printed.
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
