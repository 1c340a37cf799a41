/*
 * Receives the end of the guide's tip audio for GuideDialogFragment and ignores start and error
 * codes. onFinish runs with or without an error. It tells the highlight callback the guide is
 * finished, marks the tips as shown, and drops the callback if the fragment has already detached,
 * mirroring onDetach.
 */
package app.guide;

import app.audio.AudioPlayerManager;

public final class TipsLoadCallback extends AudioPlayerManager.AudioListenerAdapter {

    public final GuideDialogFragment fragment;

    public TipsLoadCallback(GuideDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onErrorCode(int code, String url) {
    }

    @Override
    public void onFinish(boolean error) {
        GuideDialogFragment dialog = this.fragment;
        GuideDialogFragment.GuideCallback highLightCallback = dialog.highLightCallback;
        if (highLightCallback != null) {
            highLightCallback.onGuideFinished();
        }

        boolean tipsShown = true;
        dialog.tipsShown = tipsShown;
        if (dialog.hostStopped) {
            dialog.highLightCallback = null;
        }
    }
}
