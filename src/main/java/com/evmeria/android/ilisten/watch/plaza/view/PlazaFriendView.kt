/*
 * Shows one plaza message as a floating friend bubble: an avatar with a VIP or non-VIP border and
 * an action icon, placed on an ellipse inside the parent using the message's score as an angle in
 * degrees. All data comes from the view's tag, which must be a MessageItem before the view is
 * attached. On attach, the view either plays a 6.5 s keyframe animation (fade and scale in, three
 * small vertical shakes, fade and scale out) or posts a dismiss after 7 s. dismiss() reports score
 * and rank to the listener and removes the view, while onDetachedFromWindow() cancels whatever
 * attach started.
 */
package com.evmeria.android.ilisten.watch.plaza.view

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.core.animation.addListener
import app.core.AppGlobals
import app.ui.dimens.ActivityDp5Getter
import app.ui.dimens.ActivityDp60Getter
import app.ui.dimens.ActivityDp60GetterAlt
import app.ui.dimens.FriendViewAnimationEndListener
import adventure.level.ClickDispatcher
import imageloader.ImageRequest
import logging.Logger
import app.plaza.PlazaFragment
import app.nav.ResourceIds
import com.evmeria.android.ilisten.watch.R
import app.plaza.model.MessageItem as PlazaHomeNoticeVO
import java.util.LinkedHashMap
import kotlin.math.pow
import kotlin.math.sqrt

class PlazaFriendView(activity: FragmentActivity, parent: FrameLayout, listener: PlazaFragment) :
    FrameLayout(activity, null, 0) {
    private val logTag = "PlazaFriendView"
    companion object {
        const val ZERO = 0
    }
    interface Listener {
        fun onAngleUpdate(angle: Double, rank: Int, thisView: View)
        fun onRemoved(view: PlazaFriendView)
    }

    /**
     * Caches views found by findView. Only non-null results are stored, so an id that is missing
     * is searched again on every call.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    private val thisWidth: Int by lazy { ActivityDp60GetterAlt(activity).invoke() as Int }
    private val thisHeight: Int by lazy { ActivityDp60Getter(activity).invoke() as Int }
    private val shakePX: Int by lazy { ActivityDp5Getter(activity).invoke() as Int }
    /**
     * Set to null by dismiss() and onDetachedFromWindow(), so any later dismiss() skips the
     * callback.
     */
    var listener: Listener? = listener

    init {
        LayoutInflater.from(activity).inflate(R.layout.view_plaza_friend, this, true)
    }

    /**
     * The parent's size is read once here, so the ellipse position uses the size at construction
     * time and does not follow later layout changes of the parent.
     */
    private val layoutWidth: Int = parent.width
    private val layoutHeight: Int = parent.height
    var objectAnimator: ObjectAnimator? = null
    /**
     * Runs the 7 s fallback dismiss on the main thread. onDetachedFromWindow() removes the
     * runnable, so it never fires for a bubble that has already been taken off.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())
    private val dismissRunnable = Runnable { dismiss() }


    /**
     * Stops the animation, reports the tag's score (0.0 if null) and rank (-1 if null), then
     * removes the view. The casts throw if the tag is not a MessageItem.
     */
    fun dismiss() {
        // cancel() also delivers the onEnd callback registered in onAttachedToWindow.
        objectAnimator?.cancel()
        objectAnimator = null
        listener?.onAngleUpdate((getTag() as PlazaHomeNoticeVO).score ?: 0.0,
            (getTag() as PlazaHomeNoticeVO).rank ?: -1, this)
        // Here, parent is the view's current ViewParent, because the constructor argument is not
        // visible in methods. If the view is attached, removing it runs onDetachedFromWindow.
        parent?.let { (it as ViewGroup).removeView(this) }
        listener = null
    }


    /**
     * Binds the tag's data, places the bubble and starts its timed lifetime on every attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (getTag() as PlazaHomeNoticeVO).apply {
            if (userInfo != null) {
                // A null isVip counts as non-VIP.
                if (userInfo?.isVip == true)
                    (findView(ResourceIds.iv_img_border) as ImageView).setImageResource(R.drawable.shape_user_border_vip_bg)
                else
                    (findView(ResourceIds.iv_img_border) as ImageView).setImageResource(R.drawable.shape_user_border_no_vip_bg)
                // The -s150 suffix is appended as is, so a null avatar leaves only the suffix as
                // the URL.
                val avatarUrl = ((userInfo?.avatar ?: "") + "-s150")
                ImageRequest.ImageRequestBuilder(avatarUrl).place(R.drawable.icon_default_head_round)
                    .error(R.drawable.icon_default_head_round).circleCrop().into(findView(ResourceIds.iv_avatar) as ImageView)
            }
            // The action icon is loaded even when userInfo is null, with no placeholder or error
            // image.
            ImageRequest.ImageRequestBuilder((typeIcon ?: "") + "-s150").circleCrop().into(findView(ResourceIds.item_action) as ImageView)
            //使用三角函数计算
            val W: Double = layoutWidth / 2.8
            val H: Double = layoutHeight / 2.8
            val angle: Double = (score ?: 0.0) * Math.PI / 180
            val sin: Double = Math.sin(angle);
            val cos: Double = Math.cos(angle);
            //计算圆中xy点
            val r: Double = W * H / sqrt((cos * H).pow(2.0) + (sin * W).pow(2.0));

            // r is the ellipse's polar radius at this angle. Example: a 280x560 parent gives W=100
            // and H=200. Score 0 gives r=100, X=140-55.6+100≈184.4 and Y=280-173.9+0≈106.1. Score
            // 90 gives r=200, X≈84.4 and Y≈306.1. Because Y grows downward, larger scores move
            // clockwise on screen. The /1.8 and /1.15 terms shift the ellipse's centre left and up
            // from the parent's centre.
            var X = layoutWidth / 2.0 - W / 1.8 + cos * r;
            var Y = layoutHeight / 2.0 - H / 1.15 + r * sin;
            setTranslationX(X.toFloat())
            setTranslationY(Y.toFloat())
            Logger.log(logTag, "parentWidth=${layoutWidth} parentHeight=${layoutHeight} angle=${score ?: 0.0} X=${translationX} Y=${translationY}")
            // With the pivot at half of thisWidth and thisHeight, the scale animation grows and
            // shrinks about that point.
            pivotX = thisWidth.div(2).toFloat()
            pivotY = thisHeight.div(2).toFloat()

            val value: Float = try {
                AppGlobals.getApplication().contentResolver.let { resolver ->
                    Settings.Global.getFloat(
                        resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
                };
            } catch (e: Exception) {
                e.printStackTrace();
                0f;
            }
            // Any duration scale other than exactly 1, including 0 from a failed read, skips the
            // animation (a missing setting reads as the system's default, 1). The view is then
            // dismissed after a fixed 7 s.
            if (value != 1f) {
                dismissHandler.postDelayed(dismissRunnable, 7000L)
            } else {
                // These fractions map onto the 6500 ms run: 0.1538 is about 1000 ms, then steps of
                // about 750 ms lead up to 0.8461, about 5500 ms. Alpha rises from 0 to 1 in the
                // first second, holds, and falls to 0 in the last second. A keyframe's
                // interpolator applies to the interval that ends at it, so only the rise and the
                // fall are eased.
                val alphaKeyframe01 = Keyframe.ofFloat(0f, 0f)
                val alphaKeyframe02 = Keyframe.ofFloat(0.1538f, 1f).apply { interpolator = AccelerateDecelerateInterpolator() }
                val alphaKeyframe03 = Keyframe.ofFloat(0.2692f, 1f)
                val alphaKeyframe04 = Keyframe.ofFloat(0.3846f, 1f)
                val alphaKeyframe05 = Keyframe.ofFloat(0.5000f, 1f)
                val alphaKeyframe06 = Keyframe.ofFloat(0.6153f, 1f)
                val alphaKeyframe07 = Keyframe.ofFloat(0.7307f, 1f)
                val alphaKeyframe08 = Keyframe.ofFloat(0.8461f, 1f)
                val alphaKeyframe09 = Keyframe.ofFloat(1f, 0f).apply { interpolator = AccelerateDecelerateInterpolator() }
                val alphaHolder = PropertyValuesHolder.ofKeyframe("alpha",
                    alphaKeyframe01, alphaKeyframe02, alphaKeyframe03, alphaKeyframe04, alphaKeyframe05,
                    alphaKeyframe06, alphaKeyframe07, alphaKeyframe08, alphaKeyframe09
                )
                // translationY starts and ends at the position set above and holds still for the
                // first second. It then dips by shakePX at about 1750, 3250 and 4750 ms, returning
                // each time, with linear motion between keyframes.
                val translationYKeyframe01 = Keyframe.ofFloat(0f, translationY)
                val translationYKeyframe02 = Keyframe.ofFloat(0.1538f, translationY)
                    .apply { interpolator = LinearInterpolator() }
                val translationYKeyframe03 = Keyframe.ofFloat(0.2692f, translationY + shakePX)
                    .apply { interpolator = LinearInterpolator() }
                val translationYKeyframe04 = Keyframe.ofFloat(0.3846f, translationY)
                    .apply { interpolator = LinearInterpolator() }
                val translationYKeyframe05 = Keyframe.ofFloat(0.5000f, translationY + shakePX)
                    .apply { interpolator = LinearInterpolator() }
                val translationYKeyframe06 = Keyframe.ofFloat(0.6153f, translationY)
                    .apply { interpolator = LinearInterpolator() }
                val translationYKeyframe07 = Keyframe.ofFloat(0.7307f, translationY + shakePX)
                    .apply { interpolator = LinearInterpolator() }
                val translationYKeyframe08 = Keyframe.ofFloat(0.8461f, translationY)
                    .apply { interpolator = LinearInterpolator() }
                val translationYKeyframe09 = Keyframe.ofFloat(1f, translationY)
                val translationYHolder = PropertyValuesHolder.ofKeyframe("translationY",
                    translationYKeyframe01, translationYKeyframe02, translationYKeyframe03,
                    translationYKeyframe04, translationYKeyframe05, translationYKeyframe06,
                    translationYKeyframe07, translationYKeyframe08, translationYKeyframe09
                )
                // scale reuses the alpha keyframes
                val scaleXHolder = PropertyValuesHolder.ofKeyframe("ScaleX",
                    alphaKeyframe01, alphaKeyframe02, alphaKeyframe03, alphaKeyframe04, alphaKeyframe05,
                    alphaKeyframe06, alphaKeyframe07, alphaKeyframe08, alphaKeyframe09
                )
                // ObjectAnimator derives setters from these names, so they resolve to setScaleX
                // and setScaleY. The bubble therefore scales from 0 to 1 and back in step with its
                // fade.
                val scaleYHolder = PropertyValuesHolder.ofKeyframe("ScaleY",
                    alphaKeyframe01, alphaKeyframe02, alphaKeyframe03, alphaKeyframe04, alphaKeyframe05,
                    alphaKeyframe06, alphaKeyframe07, alphaKeyframe08, alphaKeyframe09
                )
                objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    this@PlazaFriendView, alphaHolder, translationYHolder, scaleXHolder, scaleYHolder
                )
                objectAnimator?.duration = 6500L
                objectAnimator?.start()
                objectAnimator?.also {
                    // This is added right after start(), in the same main-thread pass, so the end
                    // callback cannot be missed. It also runs when dismiss() or detach cancels the
                    // animator.
                    it.addListener(onEnd = FriendViewAnimationEndListener(this@PlazaFriendView))
                }
            }
        }
        (findView(ResourceIds.cl_plaza_item) as ConstraintLayout).setOnClickListener(ClickDispatcher(25, this))
    }



    /**
     * Returns null when the id is not in this view's hierarchy; callers cast the result with as,
     * so a missing id throws at that cast.
     */
    fun findView(id: Int): View? = viewCache.get(id) ?: findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * Drops the pending 7 s dismiss, cancels the animator and clears the listener, so nothing
     * calls back once the view leaves the window. Because of this, a removal that bypasses
     * dismiss() sends no onAngleUpdate.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismissHandler.removeCallbacks(dismissRunnable)
        objectAnimator?.cancel()
        objectAnimator = null
        listener = null
    }

}
