/*
 * Once a StepChain finishes, this listener replaces the player's story list with the chapter pages
 * it was given and opens a PrepareAudioFragment for the chosen audio inside the owning
 * PocketLikedListFragment. A failed chain has no effect, because onError is empty.
 */
package app.mine;

import java.util.ArrayList;

import app.guide.PrepareAudioFragment;
import app.permission2.StepChain;
import app.story.ChapterPage;
import app.story.model.AudioDetail;
import player.PlayerManager;

public final class CateListPlayCallback implements StepChain.StepListener {
    public final AudioDetail audio;
    public final ArrayList<ChapterPage> items;
    public final PocketLikedListFragment owner;

    public CateListPlayCallback(PocketLikedListFragment pocketLikedListFragment, ArrayList<ChapterPage> arrayList, AudioDetail audioDetail) {
        this.owner = pocketLikedListFragment;
        this.items = arrayList;
        this.audio = audioDetail;
    }

    @Override
    public final void onComplete() {
        PocketLikedListFragment pocketLikedListFragment = this.owner;
        // Stops when the fragment has no list or is no longer attached, since
        // getChildFragmentManager throws on a fragment that is not added.
        if (pocketLikedListFragment.items == null || !pocketLikedListFragment.isAdded()) {
            return;
        }
        PlayerManager.setCachedStoryName(null, null);
        PlayerManager.updateStoryList(null, this.items, true);
        PrepareAudioFragment.Companion.newInstance(this.audio.audio_id, false, 6).show(pocketLikedListFragment.getChildFragmentManager(), "");
    }

    @Override
    public final void onError(int i, String str) {
    }
}
