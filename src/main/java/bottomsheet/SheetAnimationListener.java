/*
 * Feeds each frame of a float ValueAnimator into the bottom sheet behavior's shape drawable as its
 * interpolation, so the drawable follows the animation.
 */
package bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetAnimationListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast expects the animator to produce Float values; any other type throws
        // ClassCastException. When the behavior holds no drawable, the frame is skipped.
        float value = (Float) animator.getAnimatedValue();
        MaterialShapeDrawable listener = this.behavior.i;
        if (listener != null) {
            listener.setInterpolation(value);
        }
    }
}
