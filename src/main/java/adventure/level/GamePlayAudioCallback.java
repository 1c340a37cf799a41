/*
 * Implements the audio player's listener so the game play screen's progress bar and play-state
 * icon follow each playback event. Every callback works on the activity passed in at construction
 * and reaches its views through findCachedView. On cache, the activity's position-polling executor
 * starts and seeds the shared lastTime and startTime fields, which ProgressUpdateCoroutine later
 * draws into the bar. On start, finish, error, progress and cancel, stopPositionUpdates on the
 * activity is called first.
 */
package adventure.level;

import android.widget.ImageView;

import app.audio.AudioPlayerManager;
import logging.Logger;
import app.nav.ResourceIds;
import app.task2.BackgroundTask;
import util.ToastUtils;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.adventure.ui.GamePlayActivity;
import com.evmeria.android.ilisten.watch.widget.QProgress;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class GamePlayAudioCallback implements AudioPlayerManager.AudioListener {
    /**
     * Activity whose views and polling fields every callback reads and writes.
     */
    public final GamePlayActivity activity;

    public GamePlayAudioCallback(GamePlayActivity gamePlayActivity) {
        this.activity = gamePlayActivity;
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onStart(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "url");
        // Polling stops before the bar is reset, so that a pending update cannot overwrite the
        // empty bar drawn below.
        this.activity.stopPositionUpdates();
        GamePlayActivity gamePlayActivity = this.activity;
        // A maximum of 1 with progress 0 draws an empty bar.
        int i = ResourceIds.mRoleItemProgressPB;
        ((QProgress) gamePlayActivity.findCachedView(i)).setMax(1L);
        QProgress progress = (QProgress) this.activity.findCachedView(i);
        // currentProgress is a plain field, so invalidate is needed for the new value to be drawn.
        progress.currentProgress = 0L;
        progress.invalidate();
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public boolean shouldRetry() {
        // Always false, so this listener never asks the player for another attempt.
        return false;
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onReady(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "url");
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onCache(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "url");
        GamePlayActivity gamePlayActivity = this.activity;
        Logger.d("AUDIO", "startUpdatingCallbackWithPosition");
        // Poll the playback position once per second, unless polling already runs
        if (gamePlayActivity.positionExecutor == null) {
            // lastTime 0 against startTime 7000 makes the first drawn update an empty bar with a
            // maximum of 7000.
            gamePlayActivity.lastTime = 0L;
            gamePlayActivity.startTime = 7000L;
            gamePlayActivity.positionExecutor = Executors.newSingleThreadScheduledExecutor();
            Logger.d("AUDIO", "startUpdatingCallbackWithPosition start scheduleAtFixedRate");
            ScheduledExecutorService service = gamePlayActivity.positionExecutor;
            // The executor was created on the previous line, but the shutdown check still skips
            // scheduling on one that has already been shut down.
            if (service != null && !service.isShutdown()) {
                // Runs at a fixed rate of 1000 ms with no initial delay, so the first tick comes
                // at once.
                service.scheduleAtFixedRate(new BackgroundTask(5, gamePlayActivity), 0L, 1000L, TimeUnit.MILLISECONDS);
            }
        }
        ((ImageView) gamePlayActivity.findCachedView(ResourceIds.mPlayAudioStateImg)).setImageResource(R.drawable.icon_play_state_ing);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onDownloaded(File file, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "url");
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onFinish(boolean z) {
        // Polling stops first, so the full bar set below is not replaced by a later position
        // update.
        this.activity.stopPositionUpdates();
        GamePlayActivity gamePlayActivity = this.activity;
        int i = ResourceIds.mRoleItemProgressPB;
        ((QProgress) gamePlayActivity.findCachedView(i)).setMax(1L);
        QProgress progress = (QProgress) this.activity.findCachedView(i);
        // Progress 1 of a maximum of 1 fills the bar to show that playback has finished.
        progress.currentProgress = 1L;
        progress.invalidate();
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onPause(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "url");
        ((ImageView) this.activity.findCachedView(ResourceIds.mPlayAudioStateImg)).setImageResource(R.drawable.icon_play_state_load);
        ((QProgress) this.activity.findCachedView(ResourceIds.mRoleItemProgressPB)).setMax(1L);
        // Pausing leaves polling running, so a later position tick can redraw the bar over this
        // reset.
        QProgress progress = (QProgress) this.activity.findCachedView(ResourceIds.mRoleItemProgressPB);
        progress.currentProgress = 0L;
        progress.invalidate();
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onErrorCode(int i, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "url");
        this.activity.stopPositionUpdates();
        ((ImageView) this.activity.findCachedView(ResourceIds.mPlayAudioStateImg)).setImageResource(R.drawable.icon_play_state_fail);
        // The toast is skipped once the activity is destroyed, so no message appears after the
        // screen has gone.
        if (!this.activity.isDestroyed()) {
            ToastUtils.show(R.string.adv_tips_err_ques_audio_load_failed);
        }
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onProgress(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "url");
        // Polling stops here and the icon returns to idle, the same result as onCancel.
        this.activity.stopPositionUpdates();
        ((ImageView) this.activity.findCachedView(ResourceIds.mPlayAudioStateImg)).setImageResource(R.drawable.icon_play_state_idle);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onCancel(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "url");
        this.activity.stopPositionUpdates();
        ((ImageView) this.activity.findCachedView(ResourceIds.mPlayAudioStateImg)).setImageResource(R.drawable.icon_play_state_idle);
    }
}
