/*
 * Runs on the main thread once the question request answers. It always closes the loading dialog
 * first. It then either shows a load-failed toast, or charges the challenge's energy and plays the
 * start animation whose listener opens the game.
 */
package adventure.level;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.evmeria.android.ilisten.watch.R;
import com.seldatra.android.network.ResponseResult;

import util.ToastUtils;
import drawing.LoadingDialog;
import session.SessionManager;

public final class ChallengeSuccessRunnable implements Runnable {

    public final ChallengeRequestCallback owner;
    public final LoadingDialog loadingDialog;
    public final ResponseResult result;
    public final int position;

    public ChallengeSuccessRunnable(ChallengeRequestCallback owner, LoadingDialog loadingDialog, ResponseResult result, int position) {
        this.owner = owner;
        this.loadingDialog = loadingDialog;
        this.result = result;
        this.position = position;
    }

    @Override
    public final void run() {
        loadingDialog.dismiss();

        if (result.isSuccess()) {
            SessionManager session = SessionManager.getInstance();
            // Subtract the per-challenge cost from the stored energy, e.g. 10 with a cost of 2
            // leaves 8; the tap handler only sends the request when start was at least the cost.
            session.configStore.start -= session.dataStore.energy_cost_per_challenge;
            CheckPointListFragment.CheckPointViewHolder holder = owner.holder;
            holder.goLayout.setVisibility(View.VISIBLE);
            View goLayout = holder.goLayout;
            // Saved so GamePlayStartListener can put goLayout back at its starting offset after
            // the animation.
            float translationY = goLayout.getTranslationY();
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new GamePlayStartListener(owner, position, result, translationY));
            // Over 1000 ms goLayout rises by its own height while its alpha goes from 0 to 1 and
            // back to 0.
            animatorSet.playTogether(ObjectAnimator.ofFloat(goLayout, "translationY", translationY, translationY - goLayout.getHeight()),
                    ObjectAnimator.ofFloat(goLayout, "alpha", 0.0F, 1.0F, 0.0F));
            animatorSet.setDuration(1000L).start();
            // Blocks further row taps until onResume sets the flag back to true.
            holder.fragment.enterable = false;
        } else {
            ToastUtils.showToast(R.string.com_tips_list_loaded_failed);
        }
    }
}
