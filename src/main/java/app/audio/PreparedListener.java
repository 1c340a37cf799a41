/*
 * Once the MediaPlayer is prepared, marks the engine as not stopped, hands it the callback for
 * later events and starts playback. An exception from start is caught and discarded.
 */
package app.audio;

import android.media.MediaPlayer;

import app.audio.AudioPlayerManager.AudioPlayerEngine;
import app.audio.AudioPlayerManager.PlayerCallback;
import kotlin.ResultKt;
import kotlin.Unit;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayerCallback listener;
    public final AudioPlayerEngine player;

    public PreparedListener(AudioPlayerEngine core, MediaListener listener) {
        this.player = core;
        this.listener = listener;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        AudioPlayerEngine core = this.player;
        PlayerCallback callback = this.listener;
        // Clearing stopped matters because CompletionListener checks this flag before scheduling a
        // replay.
        core.stopped = false;
        core.callback = callback;
        try {
            mp.start();
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
    }
}
