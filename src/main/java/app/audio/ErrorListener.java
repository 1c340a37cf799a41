/*
 * Handles a MediaPlayer error. It logs the key, both error codes and the URI, zeroes the remaining
 * play count, stops the engine, resets the MediaPlayer and reports error -213 with the what code
 * to the callback.
 */
package app.audio;

import android.media.MediaPlayer;

import app.audio.AudioPlayerManager.AudioPlayerEngine;
import app.audio.AudioPlayerManager.PlayerCallback;
import logging.Logger;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayerEngine player;
    public final String audioUri;
    public final int[] leftTimes;
    public final PlayerCallback listener;

    public ErrorListener(MediaListener listener, String audioUri, int[] leftTimes, AudioPlayerEngine player) {
        this.listener = listener;
        this.audioUri = audioUri;
        this.leftTimes = leftTimes;
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        String key = listener.getKey();
        Logger.log("AUDIO", "play, error, k={0}, what={1}, extra={2}, file={3}", key, Integer.valueOf(what), Integer.valueOf(extra), audioUri);
        leftTimes[0] = 0;
        player.stop();
        if (mp != null) {
            try {
                // A throw from reset is caught and discarded so the error is still reported below.
                mp.reset();
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
        listener.onError(-213, what);
        // Returning false tells MediaPlayer the error was not handled, so MediaPlayer then calls
        // its completion listener as well.
        return false;
    }
}
