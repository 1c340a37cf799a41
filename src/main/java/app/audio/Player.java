/*
 * Contract for a player tied to a MediaSessionCompat. It plays a MediaItem from a start position,
 * and reports position, buffered position, duration, speed and playing or prepared status. It also
 * supports pause, seek, stop, looping, speed and effect changes until release.
 */
package app.audio;

import android.support.v4.media.session.MediaSessionCompat;

import media.MediaItem;
import media.PlaybackEffect;
import com.seldatra.android.player.service.AbsAudioPlayerService;

public interface Player {
    void attachSession(MediaSessionCompat session, AbsAudioPlayerService.MediaPlayerListener listener);

    long getBufferedPosition();

    long getDuration();

    long getPosition();

    float getSpeed();

    boolean isPlaying();

    boolean isPrepared();

    void pause();

    void play(MediaItem item, long position);

    void release();

    void seekTo(long position);

    void setEffect(PlaybackEffect playbackEffect);

    void setLooping(boolean enabled);

    void setSpeed(float rate);

    void stop();
}
