package com.evmeria.android.ilisten.watch.search;

import guard.ClickGuard;

public final class SearchStartNavigator extends androidx.activity.result.c_2 {
    public final SearchStartActivity activity;

    @Override
    public final void t() {
        this.activity.getViewModel().post(ClickGuard.DEFAULT_VALUE);
    }

    public SearchStartNavigator(SearchStartActivity searchStartActivity) {
        this.activity = searchStartActivity;
    }
}
