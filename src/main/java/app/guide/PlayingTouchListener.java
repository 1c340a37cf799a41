/*
 * A single touch listener class serves four screens, and kind decides how target is cast and
 * handled. On the playing screen it widens the seek bar's touch area and forwards touches to the
 * bar. On the plaza and home screens it dismisses a slide-guide animation on the first touch. On
 * search it hides the keyboard and clears focus when a gesture ends, then defers to the activity's
 * gesture detector. The target must be of the type its kind expects, or the cast throws.
 */
package app.guide;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.evmeria.android.ilisten.watch.daddy.view.MyLottieAnimationView;
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;
import com.evmeria.android.ilisten.watch.search.SearchActivity;
import com.seldatra.android.player.ui.AudioSeekBar;

import com.airbnb.lottie.LottieDrawable;
import app.support.ViewHelper;
import app.home.HomeFragment;
import logging.Logger;
import app.nav.ResourceIds;
import app.plaza.PlazaFragment;

public final class PlayingTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public PlayingTouchListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.kind;
        // drawable starts as null, so the instanceof checks fail when no guide view exists.
        Drawable drawable = null;
        // z stays false, so touches outside the widened seek area are not consumed and can reach
        // other handlers.
        boolean z = false;
        Object obj = this.target;
        switch (i) {
            case 0:
                {
                    PlayingActivity playingActivity = (PlayingActivity) obj;
                    Rect rect = new Rect();
                    ((AudioSeekBar) playingActivity.findCachedView(ResourceIds.mPlaySeekBar)).getHitRect(rect);
                    // 进度条上下 200px 内的触摸也转给进度条，纵坐标落在进度条中线上
                    if (motionEvent.getY() < ((float) (rect.top - 200))
                            || motionEvent.getY() > ((float) (rect.bottom + 200))
                            || motionEvent.getX() < ((float) rect.left)
                            || motionEvent.getX() > ((float) rect.right)) {
                        return z;
                    }
                    // The forwarded event keeps the original times, action and meta state and
                    // shifts x by the bar's left edge. The bar's own onTouchEvent result decides
                    // whether the touch is consumed.
                    boolean onTouchEvent = ((AudioSeekBar) playingActivity.findCachedView(ResourceIds.mPlaySeekBar))
                            .onTouchEvent(MotionEvent.obtain(
                                    motionEvent.getDownTime(),
                                    motionEvent.getEventTime(),
                                    motionEvent.getAction(),
                                    motionEvent.getX() - ((float) rect.left),
                                    ((float) rect.top) + (((float) rect.height()) / 2.0f),
                                    motionEvent.getMetaState()));
                    return onTouchEvent;
                }
            case 1:
                {
                    PlazaFragment plazaFragment = (PlazaFragment) obj;
                    // The guide closes on the first touch of any kind. Its animation is cancelled,
                    // and any LottieDrawable the view shows is cleared before the view is hidden
                    // and the touch consumed.
                    LottieAnimationView guideLottie = plazaFragment.slideGuideLottie;
                    if (guideLottie != null) {
                        guideLottie.cancelAnimation();
                    }
                    ImageView imageView = plazaFragment.slideGuideLottie;
                    if (imageView != null) {
                        drawable = imageView.getDrawable();
                    }
                    if (drawable instanceof LottieDrawable) {
                        ((LottieDrawable) drawable).clearComposition();
                    }
                    ViewHelper.hideView(view);
                    return true;
                }
            case 2:
                {
                    SearchActivity searchActivity = (SearchActivity) obj;
                    Logger.debug("SearchActivity", "action:" + motionEvent.getAction());
                    // Codes 1 and 3 are MotionEvent.ACTION_UP and ACTION_CANCEL, so the keyboard
                    // and focus are cleared only when the finger lifts or the gesture is
                    // cancelled.
                    if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                        searchActivity.hideSoftInput();
                        searchActivity.clearSearchFocus();
                    }
                    // Every event, including up and cancel, still reaches the gesture detector,
                    // and its result is returned.
                    return ((GestureDetector) searchActivity.gestureDetector.getValue()).onTouchEvent(motionEvent);
                }
            default:
                {
                    // Same dismissal as kind 1, except the guide view is looked up through the
                    // fragment's cached-view lookup each time, and either lookup may return null
                    // when the view is absent.
                    HomeFragment homeFragment = (HomeFragment) obj;
                    LottieAnimationView lottieView = (MyLottieAnimationView)
                            homeFragment._$_findCachedViewById(ResourceIds.home_slide_move_guide_lottie);
                    if (lottieView != null) {
                        lottieView.cancelAnimation();
                    }
                    ImageView imageView = (MyLottieAnimationView)
                            homeFragment._$_findCachedViewById(ResourceIds.home_slide_move_guide_lottie);
                    if (imageView != null) {
                        drawable = imageView.getDrawable();
                    }
                    if (drawable instanceof LottieDrawable) {
                        ((LottieDrawable) drawable).clearComposition();
                    }
                    // Hides the touched view and returns true, consuming the event so it does not
                    // reach the views underneath.
                    ViewHelper.hideView(view);
                    return true;
                }
        }
    }
}
