package com.evmeria.android.ilisten.watch.story.ui;

import androidx.activity.result.c_2;

/**
 * Retry action of the story list's loading layout: requests the list again with the screen's
 * request (its cursor is kept, so a failed page is asked for again).
 */
public final class StoryListRefresher extends c_2 {
    public final StoryListActivity activity;

    public StoryListRefresher(StoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void t() {
        activity.loadStories(activity.getCateRequest());
    }
}
