package com.evmeria.android.ilisten.watch.story.ui;

import androidx.activity.result.c_2;
import androidx.lifecycle.ViewModelKt;

import app.story.viewmodel.HotRankingListJob;
import app.story.viewmodel.HotRankingViewModel;
import kotlinx.coroutines.BuildersKt;

/**
 * Retry action of the hot ranking list's loading layout: runs the list job again for the same
 * parent and ranking list.
 */
public final class HotRankingLoader extends c_2 {
    public final HotRankingListActivity activity;

    public HotRankingLoader(HotRankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void t() {
        HotRankingViewModel viewModel = activity.getViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new HotRankingListJob(viewModel, activity.parentId, activity.rankingListId, null));
    }
}
