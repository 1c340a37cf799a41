/*
 * Once a StepChain finishes, this listener replaces the player's story list with the given chapter
 * pages and opens a PrepareAudioFragment for one chapter's story inside
 * PocketListenedListActivity. A failed chain has no effect, because onError is empty.
 */
package app.mine;

import com.evmeria.android.ilisten.watch.mine.ui.PocketListenedListActivity;

import java.util.ArrayList;

import app.guide.PrepareAudioFragment;
import app.permission2.StepChain;
import app.story.ChapterPage;
import player.PlayerManager;

public final class PocketListenedPlayCallback implements StepChain.StepListener {
    public final PocketListenedListActivity activity;
    public final ChapterPage item;
    public final ArrayList<ChapterPage> items;

    public PocketListenedPlayCallback(PocketListenedListActivity pocketListenedListActivity, ArrayList<ChapterPage> arrayList, ChapterPage chapterPage) {
        this.activity = pocketListenedListActivity;
        this.items = arrayList;
        this.item = chapterPage;
    }

    @Override
    public final void onComplete() {
        PocketListenedListActivity pocketListenedListActivity = this.activity;
        // Skips the work when the activity is missing or already destroyed, so no dialog is shown
        // on a dead activity's fragment manager.
        if (pocketListenedListActivity == null || pocketListenedListActivity.isDestroyed()) {
            return;
        }
        PlayerManager.setCachedStoryName(null, null);
        PlayerManager.updateStoryList(null, this.items, true);
        // storyId is parsed as an int, so a non-numeric or null storyId throws
        // NumberFormatException here.
        PrepareAudioFragment.Companion.newInstance(Integer.parseInt(this.item.storyId), false, 6).show(pocketListenedListActivity.getSupportFragmentManager(), "");
    }

    @Override
    public final void onError(int i, String str) {
    }
}
