/*
 * Wraps one TimeAllExperienceListActivity, and its t override calls loadExperiences on it, always
 * passing the literal true.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import androidx.activity.result.c_2;

public final class TimeAllExperienceCallback extends c_2 {
    public final TimeAllExperienceListActivity activity;

    public TimeAllExperienceCallback(TimeAllExperienceListActivity timeAllExperienceListActivity) {
        this.activity = timeAllExperienceListActivity;
    }

    @Override
    public final void t() {
        this.activity.loadExperiences(true);
    }
}
