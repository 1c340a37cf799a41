/*
 * Marks "pause" as the tracker's pending reason and then asks the session to pause; the reason is
 * stored first, so it stays set even if getTransportControls throws because no controller is
 * connected.
 */
package app.audio;

import app.stats.PlayerStatsTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PauseAction extends Lambda<Unit> implements Function0<Unit> {
    public final PlayerController controller;

    public PauseAction(PlayerController controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        PlayerController owner = this.controller;
        PlayerStatsTracker tracker = owner.getTracker();
        String st = "pause";
        tracker.getClass();
        tracker.pendingReason = st;
        owner.getTransportControls().pause();
        return Unit.INSTANCE;
    }
}
