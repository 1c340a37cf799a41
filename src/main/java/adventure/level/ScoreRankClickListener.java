/*
 * Click listener for the score rank tab screen; every type value, 0 or any other, calls handleBack
 * on the activity.
 */
package adventure.level;

import android.view.View;

import com.evmeria.android.ilisten.watch.adventure.ui.GameScoreRankTabActivity;

public final class ScoreRankClickListener implements View.OnClickListener {
    public final int type;
    public final GameScoreRankTabActivity activity;

    public ScoreRankClickListener(GameScoreRankTabActivity activity, int index) {
        this.type = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both branches call handleBack, so the type stored at construction does not change the
        // result.
        switch (this.type) {
            case 0:
                this.activity.handleBack();
                return;
            default:
                this.activity.handleBack();
                return;
        }
    }
}
