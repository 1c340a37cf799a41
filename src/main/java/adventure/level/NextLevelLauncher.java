/*
 * Moves from the challenge result screen into play of the next level. It re-enables clicks on the
 * activity and sends a level event carrying refer, NPC id, level id and a succeed status. It then
 * starts GamePlayActivity with the ids and question data and closes the result screen.
 */
package adventure.level;

import android.content.Intent;

import analytics.EventBuilder;

import com.evmeria.android.ilisten.watch.adventure.ui.GameChallengeResultActivity;
import com.evmeria.android.ilisten.watch.adventure.ui.GamePlayActivity;
import com.seldatra.android.network.ResponseResult;

import java.io.Serializable;

public final class NextLevelLauncher implements Runnable {

    public final GameChallengeResultActivity activity;
    public final String refer;
    public final int npcId;
    public final int episodeId;
    public final ResponseResult result;

    @Override
    public final void run() {
        this.activity.canClick = true;
        EventBuilder event = androidx.viewpager2.adapter.a_2.c(null, "level_page_event", "1", "event_type", "level");
        event.putString("refer", this.refer);
        event.putInt("npc_id", this.npcId);
        event.putInt("level_id", this.episodeId);
        event.putString("status", "succeed");
        event.send(false);
        GameChallengeResultActivity activity = this.activity;
        Intent intent = new Intent(activity, GamePlayActivity.class);
        intent.putExtra("key_npc_id", this.npcId);
        intent.putExtra("key_episode_id", this.episodeId);
        // The response data must be Serializable; otherwise this cast throws ClassCastException
        // before the activity starts.
        intent.putExtra("key_questions", (Serializable) this.result.getData());
        activity.startActivity(intent);
        // Finishing after startActivity takes the result screen off the back stack, so going back
        // from play does not return to it.
        this.activity.finish();
    }

    public NextLevelLauncher(GameChallengeResultActivity gameChallengeResultActivity, String str, int i, int i2, ResponseResult responseResult) {
        this.activity = gameChallengeResultActivity;
        this.refer = str;
        this.npcId = i;
        this.episodeId = i2;
        this.result = responseResult;
    }
}
