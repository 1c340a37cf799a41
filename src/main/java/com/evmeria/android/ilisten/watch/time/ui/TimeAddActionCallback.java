/*
 * Keeps a reference to one TimeAddActionActivity, and its t override forwards to that activity's
 * loadData with no state of its own.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import androidx.activity.result.c_2;

public final class TimeAddActionCallback extends c_2 {
    public final TimeAddActionActivity activity;

    public TimeAddActionCallback(TimeAddActionActivity timeAddActionActivity) {
        this.activity = timeAddActionActivity;
    }

    @Override
    public final void t() {
        this.activity.loadData();
    }
}
