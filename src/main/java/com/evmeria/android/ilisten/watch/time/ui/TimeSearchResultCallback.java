/*
 * Holds one TimeSearchResultActivity and serves as that activity's LoadingLayoutHelper launcher;
 * its t override calls loadSearchResults(true).
 */
package com.evmeria.android.ilisten.watch.time.ui;

import androidx.activity.result.c_2;

public final class TimeSearchResultCallback extends c_2 {
    public final TimeSearchResultActivity activity;

    public TimeSearchResultCallback(TimeSearchResultActivity timeSearchResultActivity) {
        this.activity = timeSearchResultActivity;
    }

    @Override
    public final void t() {
        this.activity.loadSearchResults(true);
    }
}
