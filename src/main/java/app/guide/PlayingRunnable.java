/*
 * Delayed main-thread actions for PlayingActivity, chosen by kind. Kinds 0 and 2, and any other
 * value, only set the chapter name label selected. Kind 1 shows the buy button, animates the root
 * constraint layout to the end layout, and refreshes the danmaku, share and comment controls. It
 * also sets pendingRefresh so PlayingObserver can restore the base layout later, and schedules
 * kind 2 one second on. Every branch checks isDestroyed first, because these runnables are posted
 * with a delay and may run after the activity is destroyed.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;

import app.nav.ResourceIds;

public final class PlayingRunnable implements Runnable {
    public final int kind;
    public final PlayingActivity activity;

    public PlayingRunnable(PlayingActivity playingActivity, int i) {
        this.kind = i;
        this.activity = playingActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PlayingActivity playingActivity = this.activity;
        switch (i) {
            case 0:
                // All view work is skipped on a destroyed activity.
                if (!playingActivity.isDestroyed()) {
                    ((TextView) playingActivity.findCachedView(ResourceIds.mPlayChapterNameLabel)).setSelected(true);
                }
                return;
            case 1:
                if (!playingActivity.isDestroyed()) {
                    ((ConstraintLayout) playingActivity.findCachedView(ResourceIds.buyBtn)).setVisibility(0);
                    // Tells PlayingObserver's chapter-info branch that the end layout is showing
                    // and must be undone on the next single-page chapter change.
                    playingActivity.pendingRefresh = true;
                    // 带动画切换到结束时的布局
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(playingActivity, R.layout.activity_playing_layout_end);
                    Transition changeBounds = new ChangeBounds();
                    changeBounds.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
                    changeBounds.setDuration(700L);
                    // The transition is registered before applyTo, so the move to the end
                    // constraints animates over 700 ms with an anticipate-overshoot curve.
                    TransitionManager.beginDelayedTransition(
                            (ConstraintLayout) playingActivity.findCachedView(ResourceIds.cc1), changeBounds);
                    ConstraintLayout layout = (ConstraintLayout) playingActivity.findCachedView(ResourceIds.cc1);
                    constraintSet.applyTo(layout);
                    layout.setConstraintSet(null);
                    playingActivity.updateDanmakuButton();
                    playingActivity.hideShareButton();
                    playingActivity.showCommentEntry();
                    // Kind 2 reaches the default branch and reselects the label once the layout
                    // has settled.
                    new Handler(Looper.getMainLooper()).postDelayed(new PlayingRunnable(playingActivity, 2), 1000L);
                }
                return;
            // The default covers kind 2 and any unknown kind.
            default:
                if (!playingActivity.isDestroyed()) {
                    ((TextView) playingActivity.findCachedView(ResourceIds.mPlayChapterNameLabel)).setSelected(true);
                }
                return;
        }
    }
}
