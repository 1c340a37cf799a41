/*
 * Deferred callback that, when invoked, reads the cell's listener at that moment and passes the
 * cell's audioUri to its onReady method; with a null listener it does nothing and returns Unit.
 */
package app.audio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.audio.AudioPlayerManager.AudioCell;

public final class ErrorTask extends Lambda implements Function0 {
    public final AudioCell state;

    public ErrorTask(AudioCell state) {
        super(0);
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final AudioCell downloadTask = state;
        if (downloadTask.listener != null) {
            downloadTask.listener.onReady(downloadTask.audioUri);
        }

        return Unit.INSTANCE;
    }
}
