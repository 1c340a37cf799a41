/*
 * Writes each animated value from the panel's rotation animator, in degrees, into the poster
 * image's rotation.
 */
package com.evmeria.android.ilisten.watch.play.widget

import android.animation.ValueAnimator

class RotateAnimatorListener(private val panel: PlayerPanel) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        panel.posterImage.rotation = animation.animatedValue as Float
    }
}
