/*
 * Skips the session to the previous item, first ending the tracker's record for the current
 * playlist item with reason "prev" when something is playing.
 */
package app.audio;

import app.stats.PlayerStatsTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import media.MediaItem;

public final class PreviousAction extends Lambda<Unit> implements Function0<Unit> {
    public final PlayerController controller;

    public PreviousAction(PlayerController controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        PlayerController owner = this.controller;
        PlayerStatsTracker tracker = owner.getTracker();
        PlaylistNavigator playList = owner.playList;
        // playList must be assigned on the controller before this runs; otherwise
        // UninitializedPropertyAccessException is thrown and nothing is sent.
        if (playList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playList");
            throw null;
        } else {
            MediaItem current = playList.getCurrent();
            long position = owner.getPosition();
            boolean playing = owner.isPlaying();
            String st = "prev";
            tracker.getClass();
            // A paused or stopped player, or an empty current slot, skips the stats step and goes
            // straight to the skip command.
            if (playing && current != null) {
                tracker.endIfSameMedia(current.id, st, position);
            }
            owner.getTransportControls().skipToPrevious();
        }
        return Unit.INSTANCE;
    }
}
