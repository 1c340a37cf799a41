/*
 * A no-argument Kotlin function object over a PlayerController; each invoke() asks its transport
 * controls to play and returns Unit.
 */
package player;

import app.audio.PlayerController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Resumes the current item through the session's transport controls.
 */
public final class ResumeAction extends Lambda<Unit> implements Function0<Unit> {
    public final PlayerController controller;

    public ResumeAction(PlayerController controller) {
        // Arity 0 matches Function0, the type Kotlin callers see.
        super(0);
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        this.controller.getTransportControls().play();
        return Unit.INSTANCE;
    }
}
