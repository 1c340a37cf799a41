/*
 * Contract for the playback notification: build it from a session token and an initial state, then
 * change its playing flag, refresh it or cancel it.
 */
package app.audio;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat;

public interface NotificationHelper {
    Notification createNotification(MediaSessionCompat.Token token, int initialState);

    void setPlaying(boolean isPlaying);

    void refresh();

    void cancel();
}
