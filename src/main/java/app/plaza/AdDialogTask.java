/*
 * Runs once a step chain finishes. If the host homepage activity still exists, it resets the
 * player's cached story name, loads the given chapter pages as the story list and opens the
 * audio-preparation dialog for the held audio item. Chain errors are ignored.
 */
package app.plaza;

import com.evmeria.android.ilisten.watch.plaza.ui.OtherHomepageActivity;

import app.guide.PrepareAudioFragment;
import app.permission2.StepChain;
import app.plaza.model.AudioItem;
import app.story.ChapterPage;

import java.util.ArrayList;

import player.PlayerManager;

public final class AdDialogTask implements StepChain.StepListener {
    public final OtherHomepageActivity activity;
    public final ArrayList<ChapterPage> items;
    public final AudioItem adCallback;

    public AdDialogTask(OtherHomepageActivity otherHomepageActivity, ArrayList<ChapterPage> items, AudioItem audioItem) {
        this.activity = otherHomepageActivity;
        this.items = items;
        this.adCallback = audioItem;
    }

    @Override
    public final void onComplete() {
        OtherHomepageActivity otherHomepageActivity = this.activity;
        // A missing or destroyed activity has no usable fragment manager, so the dialog is not
        // shown and the player is left untouched.
        if (otherHomepageActivity == null ? true : otherHomepageActivity.isDestroyed()) {
            return;
        }
        PlayerManager.setCachedStoryName(null, null);
        PlayerManager.updateStoryList(null, this.items, true);
        PrepareAudioFragment.Companion.newInstance(this.adCallback.audioId, false, 6).show(otherHomepageActivity.getSupportFragmentManager(), "");
    }

    @Override
    public final void onError(int code, String message) {
    }

}
