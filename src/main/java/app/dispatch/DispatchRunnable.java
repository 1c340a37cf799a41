package app.dispatch;

import android.media.MediaPlayer;

import app.audio.AudioPlayerManager.AudioPlayerEngine;
import app.audio.AudioPlayerManager.PlayerCallback;
import o9.TimeoutTask;

/**
 * The replay that CompletionListener posts 300 ms after a clip ends while plays are left: a stop
 * requested meanwhile reports onStop, otherwise the clip starts again from the beginning.
 */
public final class DispatchRunnable extends TimeoutTask {
    public final AudioPlayerEngine engine;
    public final PlayerCallback callback;
    public final MediaPlayer mediaPlayer;
    public final int[] leftTimes;
    public final int kind;

    public DispatchRunnable(AudioPlayerEngine engine, PlayerCallback callback, MediaPlayer mediaPlayer, int[] leftTimes, int kind) {
        this.engine = engine;
        this.callback = callback;
        this.mediaPlayer = mediaPlayer;
        this.leftTimes = leftTimes;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (engine.stopped) {
            callback.onStop();
            return;
        }
        try {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } catch (Throwable e) {
            callback.onError(-213, 0);
        }
    }
}
