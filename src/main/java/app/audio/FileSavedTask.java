/*
 * Deferred callback that, when invoked, hands the cell's realFile and audioUri to its listener's
 * onDownloaded method; the listener is read at invoke time, and a null listener skips the call.
 */
package app.audio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.audio.AudioPlayerManager.AudioCell;

public final class FileSavedTask extends Lambda implements Function0 {
    public final AudioCell state;

    public FileSavedTask(AudioCell state) {
        super(0);
        this.state = state;
    }

    @Override
    public final Object invoke() {
        AudioCell downloadTask = state;
        if (downloadTask.listener != null) {
            downloadTask.listener.onDownloaded(downloadTask.realFile, downloadTask.audioUri);
        }

        return Unit.INSTANCE;
    }
}
