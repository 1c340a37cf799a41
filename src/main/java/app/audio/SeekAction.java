/*
 * Seeks the session to a target position. When playing, it first reports a stop for the current
 * segment with reason "seek" and resets the tracker's start values.
 */
package app.audio;

import app.stats.PlayerStatsTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.LinkedHashMap;
import media.MediaItem;

public final class SeekAction extends Lambda<Unit> implements Function0<Unit> {
    public final PlayerController controller;
    public final long position;

    public SeekAction(PlayerController controller, long position) {
        super(0);
        this.controller = controller;
        this.position = position;
    }

    @Override
    public Unit invoke() {
        PlayerController owner = this.controller;
        PlayerStatsTracker st = owner.getTracker();
        PlaylistNavigator playList = owner.playList;
        if (playList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playList");
            throw null;
        }

        MediaItem media = playList.getCurrent();
        long currentPosition = owner.getPosition();

        if (owner.isPlaying()) {
            // buildStatsMap may return null; in that case no report is sent, but the tracker is
            // still reset below.
            LinkedHashMap stats = st.buildStatsMap(media, currentPosition);
            if (stats != null) {
                stats.put("reason", "seek");
                PlayerStatsTracker.reportPlayerStop(stats);
            }

            // startTime 0 and startPosition -1 clear the tracker's segment start whether or not a
            // report was sent.
            st.startTime = 0L;
            st.startPosition = -1;
        } else {
            st.getClass();
        }

        // The target is the constructor's position, not currentPosition, which is used only for
        // the report.
        owner.getTransportControls().seekTo(this.position);
        return Unit.INSTANCE;
    }
}
