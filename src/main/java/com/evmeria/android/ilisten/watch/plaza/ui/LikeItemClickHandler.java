package com.evmeria.android.ilisten.watch.plaza.ui;

import java.util.List;

import app.plaza.adapter.OtherHomepageCateAdapter;
import app.plaza.model.AudioItem;

/**
 * A tap on one of the friend's liked stories plays it, with the whole list as the queue.
 */
public final class LikeItemClickHandler implements OtherHomepageCateAdapter.OnCateClickListener {
    public final OtherHomepageActivity activity;

    public LikeItemClickHandler(OtherHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AudioItem item, List<AudioItem> list) {
        OtherHomepageActivity.openAudioList(activity, item, list);
    }
}
