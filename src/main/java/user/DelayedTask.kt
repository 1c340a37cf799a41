package user

import com.airbnb.lottie.LottieDrawable
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.daddy.DaddyActivity
import com.evmeria.android.ilisten.watch.daddy.view.MyLottieAnimationView
import daddy.DaddyManager

/**
 * The pet page's delayed start (kind 2, posted 200 ms after its data is set up): works out the
 * pet's current action, which DaddyManager posts as a DaddyStatusEvent that the page then plays.
 */
class DelayedTask(private val kind: Int) : Runnable {
    override fun run() {
        DaddyManager.checkPetState()
    }
}

/**
 * The pet page's step after a routed play animation (kind 7, posted 500 ms after the route was
 * opened): the one-shot play animation is stopped and cleared, and the normal loop starts again
 * once the pet is hatched, as it does at once when no route was opened.
 */
class ActivityDelayedTask(private val kind: Int, private val activity: DaddyActivity) : Runnable {
    override fun run() {
        val playView = activity.findCachedView(R.id.mDaddyPlayLav) as MyLottieAnimationView?
        playView?.cancelAnimation()
        val drawable = playView?.drawable
        if (drawable is LottieDrawable) {
            drawable.clearComposition()
        }
        if (DaddyManager.isHatched) {
            activity.playNormalAnimation()
        }
    }
}
