/*
 * Kotlin no-argument function that, when invoked, passes the cell's audioUri to the listener's
 * onStart if a listener is set, then returns Unit.
 */
package app.audio;

import app.audio.AudioPlayerManager.AudioCell;
import app.audio.AudioPlayerManager.AudioListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReleaseTask extends Lambda implements Function0 {
    public final AudioCell core;

    public ReleaseTask(AudioCell core) {
        super(0);
        this.core = core;
    }

    @Override
    public final Object invoke() {
        AudioCell cell = this.core;
        AudioListener it = cell.listener;
        if (it != null) {
            it.onStart(cell.audioUri);
        }
        return Unit.INSTANCE;
    }
}
