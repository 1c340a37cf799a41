package app.audio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.audio.Downloader.DownloadTask;

/**
 * Passes the task's file and url to onDownloaded. Does nothing when the task has no listener.
 */
public final class FileSavedTask extends Lambda implements Function0 {
    public final DownloadTask state;

    public FileSavedTask(DownloadTask state) {
        super(0);
        this.state = state;
    }

    @Override
    public final Object invoke() {
        DownloadTask downloadTask = state;
        if (downloadTask.listener != null) {
            downloadTask.listener.onDownloaded(downloadTask.file, downloadTask.url);
        }

        return Unit.INSTANCE;
    }
}
