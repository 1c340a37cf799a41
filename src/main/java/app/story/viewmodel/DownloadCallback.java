/*
 * Forwards audio player events to HomeViewModel as integer step codes in stepLiveData. Pause gives
 * 0, cache gives 1, start, progress and cancel give 2, and an error gives 3. Ready, downloaded and
 * finish leave the value unchanged. LiveData.setValue must run on the main thread, so the player
 * has to deliver these callbacks there.
 */
package app.story.viewmodel;

import java.io.File;

import app.audio.AudioPlayerManager;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadCallback implements AudioPlayerManager.AudioListener {
    /**
     * Owner of stepLiveData. Every code this listener reports is written there.
     */
    public final HomeViewModel viewModel;

    public DownloadCallback(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public final void onCache(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.viewModel.stepLiveData.setValue(1);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public final void onCancel(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.viewModel.stepLiveData.setValue(2);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public final void onDownloaded(File file, String str) {
        // A completed download writes no step, so whatever value was last set stays.
        Intrinsics.checkNotNullParameter(str, "url");
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public final void onErrorCode(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.viewModel.stepLiveData.setValue(3);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public final void onFinish(boolean z) {
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public final void onPause(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.viewModel.stepLiveData.setValue(0);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public final void onProgress(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.viewModel.stepLiveData.setValue(2);
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public final void onReady(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
    }

    @Override // app.audio.AudioPlayerManager.AudioListener
    public final void onStart(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.viewModel.stepLiveData.setValue(2);
    }

    /**
     * Returns false for every failure, so this listener never requests a retry.
     */
    @Override // app.audio.AudioPlayerManager.AudioListener
    public final boolean shouldRetry() {
        return false;
    }
}
