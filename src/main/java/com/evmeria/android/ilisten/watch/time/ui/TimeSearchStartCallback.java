/*
 * Serves as the LoadingLayoutHelper launcher for TimeSearchStartActivity, and its t override calls
 * loadResults again with the activity's current id.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import androidx.activity.result.c_2;

public final class TimeSearchStartCallback extends c_2 {
    public final TimeSearchStartActivity activity;

    public TimeSearchStartCallback(TimeSearchStartActivity timeSearchStartActivity) {
        this.activity = timeSearchStartActivity;
    }

    @Override
    public final void t() {
        this.activity.loadResults();
    }
}
