/*
 * Runs once a step chain completes for a tapped item. If the player's current chapter and story
 * match the item, it opens the playing screen and resumes playback when stopped. Otherwise it
 * shows the audio preparation dialog for the item's sequence. Errors are ignored.
 */
package com.evmeria.android.ilisten.watch.play.widget;

import analytics.Analytics;

import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;

import app.guide.PrepareAudioFragment;

import app.model5.TitledItem;

import player.PlayerManager;

import app.permission2.StepChain;

import app.story.ChapterMedia;

public final class PlayControlListener implements StepChain.StepListener {
    public final PlayerPanel panel;
    public final TitledItem target;

    @Override
    public void onComplete() {
        if (panel.activity.isDestroyed()) return;
        Analytics.entrySource = "playcontrol_icon";
        ChapterMedia media = PlayerManager.getCurrentPlayItem();
        // The ids are strings parsed as ints, so a non-numeric id throws NumberFormatException.
        // Example: chapterId "12" and storyId "34" match width 12 and sequence 34.
        if (media != null && Integer.parseInt(media.chapterId) == target.width && Integer.parseInt(media.storyId) == target.sequence) {
            PlayingActivity.Launcher.start(panel.activity);
            if (!PlayerManager.isPlaying()) PlayerManager.restorePlayback();
        } else {
            PrepareAudioFragment.Companion.newInstance(target.sequence, false, 6).show(
                    panel.activity.getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onError(int err, String extra) {
    }

    public PlayControlListener(PlayerPanel panel, TitledItem target) {
        this.panel = panel;
        this.target = target;
    }
}
