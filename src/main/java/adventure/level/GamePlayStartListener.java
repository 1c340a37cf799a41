/*
 * Finishes a challenge start once its animation ends, and only onAnimationEnd does any work. It
 * sends the succeed event and opens the game screen with the NPC id, the episode id passed as
 * position and the question data from the response. It then puts the go layout back at its
 * starting offset and hides it.
 */
package adventure.level;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;

import analytics.EventBuilder;

import com.evmeria.android.ilisten.watch.adventure.ui.GamePlayActivity;
import com.seldatra.android.network.ResponseResult;

import java.io.Serializable;

/**
 * 游戏开始动画
 */
public final class GamePlayStartListener implements Animator.AnimatorListener {

    public final ChallengeRequestCallback owner;
    public final int position;
    public final ResponseResult result;
    public final float translationY;

    public GamePlayStartListener(ChallengeRequestCallback owner, int position, ResponseResult result, float translationY) {
        this.owner = owner;
        this.position = position;
        this.result = result;
        this.translationY = translationY;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // If the fragment has left its activity there is nothing to launch from, so the event, the
        // game start and the layout reset are all skipped.
        if (owner.holder.fragment.getActivity() == null) {
            return;
        }

        // log
        EventBuilder event = new EventBuilder(null, "level_page_event", "1");
        event.putString("event_type", "level");
        event.putString("refer", "click_level");
        event.putInt("npc_id", owner.holder.fragment.npc.id);
        event.putInt("level_id", owner.holder.checkPoint.episode_id);
        event.putString("status", "succeed");
        event.send(false);

        Intent intent = new Intent(owner.holder.fragment.getActivity(), GamePlayActivity.class);
        intent.putExtra("key_npc_id", owner.holder.checkPoint.npc_id);
        intent.putExtra("key_episode_id", position);
        // The response data goes in as a Serializable extra; the cast throws if it is not one.
        intent.putExtra("key_questions", (Serializable) result.getData());
        // Started for a result with request code 0.
        owner.holder.fragment.startActivityForResult(intent, 0);
        // 回归初始状态
        owner.holder.goLayout.setTranslationY(translationY);
        owner.holder.goLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
