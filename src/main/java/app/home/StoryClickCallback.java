/*
 * Completion listener for the StoryClickListener step chain. It holds the activity, row position
 * and story captured at tap time. Once the chain completes, it scrolls the list to that position
 * and opens the story with onItemClick(item, true).
 */
package app.home;

import com.evmeria.android.ilisten.watch.story.ui.StoryListActivity;

import model.AudioItem;
import app.permission2.StepChain;

public final class StoryClickCallback implements StepChain.StepListener {
    public final StoryListActivity activity;
    public final int position;
    public final AudioItem storyItem;

    @Override
    public final void onComplete() {
        int i2 = StoryListActivity.INITIAL_INDEX;
        this.activity.scrollToPosition(this.position);
        this.activity.onItemClick(this.storyItem, true);
    }

    @Override
    public final void onError(int i2, String str) {
    }

    public StoryClickCallback(StoryListActivity storyListActivity, int position, AudioItem storyItem) {
        this.activity = storyListActivity;
        this.position = position;
        this.storyItem = storyItem;
    }
}
