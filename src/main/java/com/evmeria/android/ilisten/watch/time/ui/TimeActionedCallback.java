/*
 * Holds one TimeActionedActivity, and its t override asks that activity to reload its action info
 * through loadActionInfo.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import androidx.activity.result.c_2;

public final class TimeActionedCallback extends c_2 {
    public final TimeActionedActivity activity;

    public TimeActionedCallback(TimeActionedActivity timeActionedActivity) {
        this.activity = timeActionedActivity;
    }

    @Override
    public final void t() {
        this.activity.loadActionInfo();
    }
}
