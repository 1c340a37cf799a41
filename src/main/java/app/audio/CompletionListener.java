/*
 * Runs when a MediaPlayer finishes one pass. It decrements the remaining play count held in
 * leftTimes[0]. While passes remain and the engine is not stopped, it posts a replay task on a
 * main-looper Handler after 300 ms. Otherwise it stops the engine and reports onStop to the
 * callback.
 */
package app.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import app.audio.AudioPlayerManager.AudioPlayerEngine;
import app.audio.AudioPlayerManager.PlayerCallback;
import app.dispatch.DispatchRunnable;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int[] leftTimes;
    public final AudioPlayerEngine player;
    public final PlayerCallback listener;

    public CompletionListener(AudioPlayerEngine audioPlayerEngine, MediaListener audioListener, int[] leftTimes) {
        this.leftTimes = leftTimes;
        this.player = audioPlayerEngine;
        this.listener = audioListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        int[] leftTimes = this.leftTimes;
        AudioPlayerEngine core = this.player;
        PlayerCallback callback = this.listener;
        AudioPlayerManager manager = AudioPlayerManager.INSTANCE;
        // leftTimes is a one-element holder, so the new count persists between completions. For
        // example, a count of 2 becomes 1 and replays, then becomes 0 and stops.
        int remaining = leftTimes[0] - 1;
        leftTimes[0] = remaining;
        if (remaining > 0) {
            if (core.stopped) {
                callback.onStop();
                return;
            }

            //延迟300毫秒后再次播放
            DispatchRunnable replayTask = new DispatchRunnable(core, callback, mp, leftTimes, 3);
            // The engine's Handler is created lazily on the main looper, so the replay runs on the
            // main thread whichever thread calls this.
            if (core.handler == null) {
                core.handler = new Handler(Looper.getMainLooper());
            }
            Handler handler = core.handler;
            if (handler != null) {
                handler.postDelayed(replayTask, 300L);
            }
            // The posted task is kept in timeoutTask so the engine keeps a reference to the
            // pending replay.
            core.timeoutTask = replayTask;
        } else {
            core.stop();
            callback.onStop();
        }
    }
}
