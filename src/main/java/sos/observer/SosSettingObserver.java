/*
 * Reacts to changes of the system setting event_sos_end. A value of 0 pauses the player. A value
 * of 1 restores playback only when PlayerManager reports playback state 2, and sets the play
 * source to "playcontrol" first.
 */
package sos.observer;

import analytics.Analytics;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import app.core.AppGlobals;

import player.PlayerManager;

public final class SosSettingObserver extends ContentObserver {
    public SosSettingObserver(Handler handler) {
        super(handler);
    }
    @Override
    public final void onChange(boolean selfChange) {
        ContentResolver resolver = AppGlobals.getApplication().getContentResolver();
        // A missing setting reads as 1, and values other than 0 and 1 do nothing.
        int value = Settings.System.getInt(resolver, "event_sos_end", 1);
        switch (value) {
            case 0:
                PlayerManager.pause();
                break;
            case 1:
                if (PlayerManager.getPlaybackState() == 2) {
                    // The source is set before restorePlayback so that it applies to the playback
                    // being restored.
                    Analytics.playSource = "playcontrol";
                    PlayerManager.restorePlayback();
                }
                break;
        }
    }
}
