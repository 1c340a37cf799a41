/*
 * Starts playback of a given media id at a millisecond offset through the session, first finishing
 * the tracker's record for its current item when something is playing.
 */
package app.audio;

import android.os.Bundle;
import app.stats.PlayerStatsTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import media.MediaItem;

public final class PlayMediaAction extends Lambda<Unit> implements Function0<Unit> {
    public final PlayerController controller;
    public final String mediaId;
    public final long offsetMs;

    public PlayMediaAction(PlayerController controller, String mediaId, long offsetMs) {
        super(0);
        this.controller = controller;
        this.mediaId = mediaId;
        this.offsetMs = offsetMs;
    }

    @Override
    public Unit invoke() {
        PlayerController owner = this.controller;
        PlayerStatsTracker st = owner.getTracker();
        long position = owner.getPosition();
        boolean playing = owner.isPlaying();
        st.getClass();

        if (playing) {
            MediaItem media = st.currentItem;

            if (media != null) {
                // The empty string is passed as the finish reason; a tracker with no current item
                // is left alone.
                st.finishPlayback(position, media, "");
            }
        }

        // The offset travels only in the extras, under EXTRA_LONG_MEDIA_OFFSET_MS; the id is sent
        // both as the argument and under EXTRA_STRING_MEDIA_ID.
        Bundle extras = new Bundle();
        extras.putString("EXTRA_STRING_MEDIA_ID", this.mediaId);
        extras.putLong("EXTRA_LONG_MEDIA_OFFSET_MS", this.offsetMs);
        owner.getTransportControls().playFromMediaId(this.mediaId, extras);
        return Unit.INSTANCE;
    }
}
