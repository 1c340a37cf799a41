/*
 * Turns audio player events into integer codes on PatriarchConsentViewModel.notifyInput. Pause
 * sends 0 and cache sends 1; start, progress and cancel all send 2, and an error sends 3. Ready,
 * downloaded and finish events send nothing.
 */
package app.pay;

import java.io.File;

import app.audio.AudioPlayerManager;
import kotlin.jvm.internal.Intrinsics;

public final class PayUrlCallback implements AudioPlayerManager.AudioListener {

    public final PatriarchConsentViewModel owner;

    public PayUrlCallback(PatriarchConsentViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public final void onCache(String url) {
        // The url is only null-checked, never used to pick a code, so events from any url are
        // treated alike.
        Intrinsics.checkNotNullParameter(url, "url");
        owner.notifyInput(1);
    }

    @Override
    public final void onCancel(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        owner.notifyInput(2);
    }

    @Override
    public final void onDownloaded(File file, String url) {
        Intrinsics.checkNotNullParameter(url, "url");
    }

    @Override
    public final void onErrorCode(int i, String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        owner.notifyInput(3);
    }

    @Override
    public final void onFinish(boolean finished) {
    }

    @Override
    public final void onPause(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        owner.notifyInput(0);
    }

    @Override
    public final void onProgress(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        owner.notifyInput(2);
    }

    @Override
    public final void onReady(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
    }

    @Override
    public final void onStart(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        owner.notifyInput(2);
    }

    /**
     * Declines any retry the player offers.
     */
    @Override
    public final boolean shouldRetry() {
        return false;
    }
}
