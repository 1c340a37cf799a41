/*
 * Handles the end of a step chain started from the home play-control icon. It sets the analytics
 * entry source, then either opens the playing screen for the item already loaded in the player or
 * shows a PrepareAudioFragment for the episode. Errors from the chain are ignored.
 */
package app.home;

import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;

import app.guide.PrepareAudioFragment;
import app.model5.BaseItem;
import app.permission2.StepChain;
import app.story.ChapterMedia;
import kotlin.Unit;
import player.PlayerManager;
import analytics.Analytics;

public final class PlayControlCallback implements StepChain.StepListener {
    public final HomeFragment fragment;
    public final BaseItem episode;

    @Override
    public final void onComplete() {
        HomeFragment host = this.fragment;
        if (!host.isAdded()) {
            return;
        }
        Analytics.entrySource = "playcontrol_icon";
        ChapterMedia current = PlayerManager.getCurrentPlayItem();
        BaseItem episode = this.episode;
        Unit handled;
        if (current != null) {
            // Matches when the current chapterId equals episode.width and storyId equals
            // episode.sequence. For example, "7" and "42" against width 7 and sequence 42 open the
            // player. Non-numeric ids throw NumberFormatException.
            if (Integer.parseInt(current.chapterId) == episode.width && Integer.parseInt(current.storyId) == episode.sequence) {
                PlayingActivity.Launcher.start(host.requireContext());
                if (!PlayerManager.isPlaying()) {
                    PlayerManager.restorePlayback();
                }
            } else if (host.isAdded()) {
                PrepareAudioFragment.Companion.newInstance(episode.sequence, false, 6).show(host.getChildFragmentManager(), "");
            }
            handled = Unit.INSTANCE;
        } else {
            // A null here means nothing is loaded, which falls through to the prepare dialog
            // below.
            handled = null;
        }
        if (handled == null && host.isAdded()) {
            PrepareAudioFragment.Companion.newInstance(episode.sequence, false, 6).show(host.getChildFragmentManager(), "");
        }
    }

    public PlayControlCallback(HomeFragment fragment, BaseItem episode) {
        this.fragment = fragment;
        this.episode = episode;
    }

    @Override
    public final void onError(int code, String msg) {
    }
}
