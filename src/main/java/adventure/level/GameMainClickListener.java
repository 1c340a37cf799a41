/*
 * Handles the two tap areas of the NPC main screen, chosen by the type that GameMainObserver gives
 * when it attaches them. Type 0 logs a userinfo event and, only for a logged-in user, opens the
 * fragment host activity with a new FragmentConfig. Any other type logs a toplist event and opens
 * the score rank tabs with refer "planet", with no login check.
 */
package adventure.level;

import android.content.Intent;
import android.view.View;

import analytics.EventBuilder;
import app.common.FragmentConfig;
import util.LoginManager;

import com.evmeria.android.ilisten.watch.adventure.ui.GameMainActivity;
import com.evmeria.android.ilisten.watch.adventure.ui.GameScoreRankTabActivity;
import com.evmeria.android.ilisten.watch.core.SeldatraFragmentActivity;

public final class GameMainClickListener implements View.OnClickListener {

    public final int type;
    public final GameMainActivity activity;

    public GameMainClickListener(GameMainActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                GameMainActivity activity = this.activity;
                // log
                EventBuilder event = new EventBuilder(null, "npc_page_event", "1");
                event.putString("event_type", "userinfo");
                event.send(false);
                // do
                if (LoginManager.getInstance().isLoggedIn()) {
                    FragmentConfig fragmentConfig = new FragmentConfig();
                    Intent intent = new Intent(activity, SeldatraFragmentActivity.class);
                    intent.putExtra("key_fragment_clazz", fragmentConfig);
                    activity.startActivity(intent);
                }
                return;
            }
            default: {
                GameMainActivity activity = this.activity;
                // log
                EventBuilder event = new EventBuilder(null, "npc_page_event", "1");
                event.putString("event_type", "toplist");
                event.send(false);
                // do
                Intent intent = new Intent(activity, GameScoreRankTabActivity.class);
                intent.putExtra("refer", "planet");
                activity.startActivity(intent);
                return;
            }
        }
    }
}
