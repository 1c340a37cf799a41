package app.audio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Invokes play() on the session's transport controls. getTransportControls throws when no controller
 * is connected.
 */
public final class StopAction extends Lambda<Unit> implements Function0<Unit> {
    public final PlayerController controller;

    public StopAction(PlayerController controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        this.controller.getTransportControls().play();
        return Unit.INSTANCE;
    }
}
