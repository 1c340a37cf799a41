package com.evmeria.android.ilisten.watch.story.ui;

import androidx.activity.result.c_2;

/**
 * Retry and load-more action of the hot audio ranking list's loading layout: requests the next
 * page of the same top list (the first page again when nothing has loaded yet).
 */
public final class HotAudioRankingLoader extends c_2 {
    public final HotAudioRankingListActivity activity;

    public HotAudioRankingLoader(HotAudioRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void t() {
        String toplistType = activity.getToplistType();
        if (toplistType != null) {
            activity.getViewModel().getHotAudioRankingList(toplistType, false);
        }
    }
}
