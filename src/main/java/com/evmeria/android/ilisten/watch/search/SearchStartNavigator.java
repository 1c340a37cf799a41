/*
 * Callback whose t() asks the search start screen's view model for recommendations, using the age
 * held in ClickGuard.
 */
package com.evmeria.android.ilisten.watch.search;

import profile.ClickGuard;

public final class SearchStartNavigator extends androidx.activity.result.c_2 {
    public final SearchStartActivity activity;

    @Override
    public final void t() {
        this.activity.getViewModel().requestRecommend(ClickGuard.age);
    }

    public SearchStartNavigator(SearchStartActivity searchStartActivity) {
        this.activity = searchStartActivity;
    }
}
