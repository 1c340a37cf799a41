/*
 * Blocks the chain when health mode is on and listening is not currently allowed. In that case it
 * plays the health sound, opens HealthActivity and ends the chain with code -1. Otherwise it moves
 * straight on to the next step.
 */
package app.permission2;

import android.app.Activity;
import android.content.Context;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.health.HealthActivity;
import com.seldatra.android.common.util.CommonUtils;

import java.util.ArrayList;

import app.audio.SoundPlayer;
import config.AppConfig;
import app.core.AppGlobals;
import app.setup.AppExitManager;
import app.permission2.StepChain.StepCallback;

public final class HealthGuardStep implements FlowStep {
    @Override
    public void run(final StepCallback cb) {
        AppConfig appConfig = AppConfig.INSTANCE;
        int i = AppConfig.healthModel;
        // Only health model 1 is checked; any other value, or listening being allowed, skips to
        // cb.D().
        if (i == 1 && !CommonUtils.isListeningAllowed()) {
            // 播放提示音
            SoundPlayer.INSTANCE.loadSound(R.raw.health);
            if (AppExitManager.exiting) {
                ArrayList arrayList5 = AppExitManager.activities;
                // Uses the first tracked activity only if the list is non-empty and that entry is
                // non-null and not destroyed; otherwise it falls back to the application context.
                // For example, an empty list starts HealthActivity from the application.
                Context context = (arrayList5.size() <= 0 || (((Activity) arrayList5.get(0)) != null ? ((Activity) arrayList5.get(0)).isDestroyed() : true)) ? AppGlobals.getApplication() : (Context) arrayList5.get(0);
                int i2 = HealthActivity.DEFAULT_VALUE;
                HealthActivity.Launcher.start(context);

            } else {
                int i1 = HealthActivity.DEFAULT_VALUE;
                HealthActivity.Launcher.start(AppGlobals.getApplication());
            }
            // Reports -1 with an empty message, so the chain's listener gets onError and no later
            // step runs.
            cb.a(-1, "");
            return;
        }
        cb.D();
    }
}
