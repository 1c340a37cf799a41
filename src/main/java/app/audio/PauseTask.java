/*
 * Deferred callback that, when invoked, passes the cell's audioUri to its listener's onCancel
 * method; the listener is read at invoke time, and a null listener makes invoke just return Unit.
 */
package app.audio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.audio.AudioPlayerManager.AudioCell;

public final class PauseTask extends Lambda implements Function0 {
    public final AudioCell state;

    public PauseTask(AudioCell state) {
        super(0);
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final AudioCell downloadTask;
        downloadTask = state;
        if (downloadTask.listener != null) {
            downloadTask.listener.onCancel(downloadTask.audioUri);
        }
        return Unit.INSTANCE;
    }
}
