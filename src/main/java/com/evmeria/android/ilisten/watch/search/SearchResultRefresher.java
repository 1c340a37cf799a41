/*
 * Callback whose t() runs the audio search again for the activity's current keyword, passing
 * Boolean.TRUE and true to the view model.
 */
package com.evmeria.android.ilisten.watch.search;

import kotlin.jvm.internal.Intrinsics;

import app.search2.SearchResultViewModel;

public final class SearchResultRefresher extends androidx.activity.result.c_2 {
    public final SearchResultActivity activity;

    @Override
    public final void t() {
        SearchResultActivity searchResultActivity = this.activity;
        SearchResultViewModel viewModel = searchResultActivity.getViewModel();
        String str = searchResultActivity.keyword;
        // Throws NullPointerException if the activity has no keyword.
        Intrinsics.checkNotNull(str);
        viewModel.searchKeywordAudio(str, Boolean.TRUE, true);
    }

    public SearchResultRefresher(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }
}
