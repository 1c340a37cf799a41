/*
 * Holds one TimeMyExperienceListActivity, and its t override calls loadData on it, always with the
 * literal true.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import androidx.activity.result.c_2;

public final class TimeMyExperienceCallback extends c_2 {
    public final TimeMyExperienceListActivity activity;

    public TimeMyExperienceCallback(TimeMyExperienceListActivity timeMyExperienceListActivity) {
        this.activity = timeMyExperienceListActivity;
    }

    @Override
    public final void t() {
        this.activity.loadData(true);
    }
}
