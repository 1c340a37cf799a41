/*
 * Audio player listener that turns player callbacks into integers posted to the view model's
 * status LiveData. Pause posts 0 and cache posts 1. Start, progress and cancel post 2, and any
 * error code posts 3. The downloaded, finish and ready callbacks leave status untouched, so the
 * last posted value stays until the next mapped event.
 */
package account.qrcode;

import java.io.File;

import app.audio.AudioPlayerManager;

public final class QrDownloadListenerA implements AudioPlayerManager.AudioListener {
    public final QrViewModel viewModel;

    public QrDownloadListenerA(QrViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * MutableLiveData.setValue must run on the main thread, so each posting callback relies on the
     * player calling it there.
     */
    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onCache(String url) {
        this.viewModel.status.setValue(1);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onCancel(String url) {
        this.viewModel.status.setValue(2);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onDownloaded(File file, String url) {
    }

    /**
     * The error code and url are ignored; every error maps to the same value 3.
     */
    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onErrorCode(int i, String url) {
        this.viewModel.status.setValue(3);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onFinish(boolean z) {
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onPause(String url) {
        this.viewModel.status.setValue(0);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onProgress(String url) {
        this.viewModel.status.setValue(2);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onReady(String url) {
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public void onStart(String url) {
        this.viewModel.status.setValue(2);
    }

    /**
     * Returning false tells the player not to retry after a failure.
     */
    @Override // app.audio.AudioPlayerManager.AudioListener
    public boolean shouldRetry() {
        return false;
    }
}
