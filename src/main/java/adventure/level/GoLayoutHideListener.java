/*
 * Hides the go layout of the challenge result screen when an animation ends, then runs a follow-up
 * step. On the end callback, the layout's translation is set to the stored value and the layout is
 * set to GONE; only then does the supplied NextLevelLauncher run.
 */
package adventure.level;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

import app.nav.ResourceIds;

import com.evmeria.android.ilisten.watch.adventure.ui.GameChallengeResultActivity;

public final class GoLayoutHideListener implements Animator.AnimatorListener {

    public final float translationY;
    public final Runnable endAction;
    public final GameChallengeResultActivity activity;

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((LinearLayout) this.activity.findCachedView(ResourceIds.mGoLayout)).setTranslationY(this.translationY);
        ((LinearLayout) this.activity.findCachedView(ResourceIds.mGoLayout)).setVisibility(View.GONE);
        // Runs last, after the layout is already hidden, so the next step starts with the go
        // layout gone from the screen.
        this.endAction.run();
    }

    public GoLayoutHideListener(GameChallengeResultActivity gameChallengeResultActivity, float f, NextLevelLauncher runnable) {
        this.activity = gameChallengeResultActivity;
        this.translationY = f;
        this.endAction = runnable;
    }
}
