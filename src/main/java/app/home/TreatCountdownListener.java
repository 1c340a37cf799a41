/*
 * Receives the result countdown started by the treat screen's guess step. Each tick writes the
 * remaining number, and on timeout it restores the line layout, records the outcome, shows the
 * daddy hand and text, and sets the activity status to 4 after a win or 11 otherwise. After 1.5
 * seconds it posts a BackgroundTask on the main thread.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.story.ui.TreatActivity;
import com.seldatra.android.common.util.SharedPlayState;

import app.nav.ResourceIds;
import app.story.viewmodel.GameViewModel;
import app.task2.BackgroundTask;
import logging.Logger;

public final class TreatCountdownListener implements GameViewModel.ResultCallback {
    public final TreatActivity activity;

    public TreatCountdownListener(TreatActivity treatActivity) {
        this.activity = treatActivity;
    }

    @Override
    public final void onCountdown(int time) {
        ((TextView) this.activity.findCachedView(ResourceIds.number_time)).setText(String.valueOf(time));
    }

    @Override
    public final void onTimeout() {
        TreatActivity treatActivity = this.activity;
        ((TextView) treatActivity.findCachedView(ResourceIds.number_time)).setVisibility(8);
        treatActivity.findCachedView(ResourceIds.left_line).setVisibility(4);
        treatActivity.findCachedView(ResourceIds.right_line).setVisibility(4);
        treatActivity.findCachedView(ResourceIds.center_line).setVisibility(0);
        int round = treatActivity.getViewModel().round;
        // Outcome codes read from the view model's static result: 1 is "succeed"; 2 and -1 are
        // "failed", with -1 giving reason "timeout" and 2 giving "lost". Any other value logs an
        // empty outcome with reason "lost".
        int result = GameViewModel.lastResult;
        Logger.log("zzz", "result:" + result + ",clickIntent:" + treatActivity.status);
        String hasWin = result == 1 ? "succeed" : result == 2 || result == -1 ? "failed" : "";
        String failedReason = GameViewModel.lastResult == -1 ? "timeout" : result == 1 ? "" : "lost";
        Logger.log("zzz", "failedReasons:".concat(failedReason));
        SharedPlayState.trackTreatResult(String.valueOf(SharedPlayState.storyId), String.valueOf(SharedPlayState.chapterId), hasWin, failedReason, treatActivity.scene);
        if (1 == result) {
            treatActivity.status = 4;
            treatActivity.chapterStatus = 4;
            // The daddy hand index is offset from the child's round % 3, so it never equals it.
            // For example, round 4 gives a child index of 1, a win index of 0 and a loss index of
            // 2.
            int index = (round + 2) % 3;
            ((ImageView) treatActivity.findCachedView(ResourceIds.daddy_hand)).setImageResource(treatActivity.getViewModel().daddyImages[index]);
            ((TextView) treatActivity.findCachedView(ResourceIds.please_ready)).setText(treatActivity.getViewModel().daddyResultTexts[index]);
        } else {
            int index = (round + 1) % 3;
            ((ImageView) treatActivity.findCachedView(ResourceIds.daddy_hand)).setImageResource(treatActivity.getViewModel().daddyImages[index]);
            ((TextView) treatActivity.findCachedView(ResourceIds.please_ready)).setText(treatActivity.getViewModel().daddyResultTexts[index]);
            treatActivity.status = 11;
            treatActivity.chapterStatus = 11;
        }
        // Posted to the main looper so the follow-up runs on the UI thread after the result has
        // been visible for 1500 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new BackgroundTask(22, treatActivity), 1500L);
    }
}
