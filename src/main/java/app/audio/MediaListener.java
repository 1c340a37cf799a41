/*
 * Connects one audio cell to player events. getKey exposes the cell's cacheKey. onStop records
 * code 1 and moves a cell that is not in state 0 to state 100. onError records the code and its
 * detail and sets state -1. onAudioFocusChange turns focus codes into volume, pause and resume
 * actions.
 */
package app.audio;

import android.media.MediaPlayer;

import app.audio.AudioPlayerManager.AudioCell;
import app.audio.AudioPlayerManager.AudioPlayerEngine;
import app.audio.AudioPlayerManager.PlayerCallback;
import kotlin.ResultKt;
import kotlin.Unit;

public final class MediaListener implements PlayerCallback {
    public final AudioCell core;

    public MediaListener(AudioCell core) {
        this.core = core;
    }

    @Override
    public final String getKey() {
        return this.core.cacheKey;
    }

    @Override
    public final void onStop() {
        AudioCell cell = this.core;
        cell.setError(1, null);
        // A cell in state 0 keeps that state; only the code 1 is recorded for it.
        if (cell.getState() != 0) {
            cell.setState(100);
        }
    }

    @Override
    public final void onError(int what, int extra) {
        AudioCell cell = this.core;
        cell.setError(what, String.valueOf(extra));
        cell.setState(-1);
    }

    @Override
    public final void onAudioFocusChange(int state) {
        AudioCell core = this.core;
        // Code -3 halves the volume, -1 calls pause(true), 0 calls pause(false), and 1 restores
        // full volume and resumes the manager. Any other code, such as -2, does nothing.
        if (state != -3) {
            if (state != -1) {
                if (state != 0) {
                    if (state == 1) {
                        AudioPlayerEngine player = core.player;
                        if (player != null) {
                            MediaPlayer mediaPlayer = player.player;
                            if (mediaPlayer != null) {
                                // A throw from setVolume is caught and discarded so the resume
                                // call below still runs.
                                try {
                                    mediaPlayer.setVolume(1.0f, 1.0f);
                                    Unit unit = Unit.INSTANCE;
                                } catch (Throwable e) {
                                    ResultKt.createFailure(e);
                                }
                            }
                        }
                        AudioPlayerManager.INSTANCE.resume();
                    }
                } else {
                    core.pause(false);
                }
            } else {
                core.pause(true);
            }
        } else {
            AudioPlayerEngine player = core.player;
            if (player != null) {
                MediaPlayer mediaPlayer = player.player;
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.setVolume(0.5f, 0.5f);
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                    }
                }
            }
        }
    }
}
