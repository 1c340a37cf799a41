/*
 * Binds one TimeDetailsActivity to a c_2 subclass whose t override simply calls fetchDetails on
 * that activity.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import androidx.activity.result.c_2;

public final class TimeDetailsCallback extends c_2 {
    public final TimeDetailsActivity activity;

    public TimeDetailsCallback(TimeDetailsActivity timeDetailsActivity) {
        this.activity = timeDetailsActivity;
    }

    @Override
    public final void t() {
        this.activity.fetchDetails();
    }
}
