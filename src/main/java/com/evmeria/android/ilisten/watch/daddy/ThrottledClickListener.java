/*
 * Debounces item clicks from the clothing list. A click counts only if at least 500 ms have passed
 * since the last accepted click, which is tracked in the shared ClickGuard.lastClickTime. An
 * accepted click makes the activity check the network.
 */
package com.evmeria.android.ilisten.watch.daddy;

import android.os.SystemClock;

import app.clothing.ClothingListAdapter;
import app.model3.PlayRecord;
import guard.ClickGuard;

public final class ThrottledClickListener implements ClothingListAdapter.OnItemClickListener {
    public final PetClothingListActivity activity;

    public ThrottledClickListener(PetClothingListActivity activity) {
        this.activity=activity;
    }

    @Override // app.clothing.ClothingListAdapter.OnItemClickListener
    public final void onItemClick(PlayRecord item) {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - ClickGuard.lastClickTime;
        // Clicks arriving within 500 ms of the last accepted one are ignored
        boolean tooSoon;
        // An elapsed time of zero or less is accepted and resets the timestamp. For example, a
        // timestamp lying ahead of the current uptime gives a negative difference, so that click
        // goes through.
        if (0L < elapsed && elapsed < 500L) {
            tooSoon = true;
        } else {
            ClickGuard.lastClickTime = now;
            tooSoon = false;
        }
        if (!tooSoon) {
            int i= PetClothingListActivity.INITIAL_INDEX;
            this.activity.checkNetwork();
        }
    }
}
