/*
 * Once a StepChain finishes, this listener tags the play source as "authorized_list". It then
 * replaces the player's story list with the given chapter pages and opens a PrepareAudioFragment
 * for the chosen audio inside PurchasedListFragment. onError is empty, so a failed chain changes
 * nothing.
 */
package app.mine;

import java.util.ArrayList;

import analytics.Analytics;
import app.guide.PrepareAudioFragment;
import app.permission2.StepChain;
import app.story.ChapterPage;
import app.story.model.AudioDetail;
import player.PlayerManager;

public final class PurchasedPlayCallback implements StepChain.StepListener {
    public final AudioDetail audio;
    public final PurchasedListFragment fragment;
    public final ArrayList<ChapterPage> items;

    public PurchasedPlayCallback(PurchasedListFragment purchasedListFragment, ArrayList<ChapterPage> arrayList, AudioDetail audioDetail) {
        this.fragment = purchasedListFragment;
        this.items = arrayList;
        this.audio = audioDetail;
    }

    @Override
    public final void onComplete() {
        PurchasedListFragment purchasedListFragment = this.fragment;
        // Stops when the fragment has no list or is detached, because getChildFragmentManager
        // throws on a fragment that is not added.
        if (purchasedListFragment.items == null || !purchasedListFragment.isAdded()) {
            return;
        }
        // The source is set before the list changes and the prepare dialog opens, so it is already
        // in place for whatever that dialog starts.
        Analytics.playSource = "authorized_list";
        PlayerManager.setCachedStoryName(null, null);
        PlayerManager.updateStoryList(null, this.items, true);
        PrepareAudioFragment.Companion.newInstance(this.audio.audio_id, false, 6).show(purchasedListFragment.getChildFragmentManager(), "");
    }

    @Override
    public final void onError(int i, String str) {
    }
}
