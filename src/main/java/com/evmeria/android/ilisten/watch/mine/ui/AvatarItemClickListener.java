/*
 * Opens the head-or-headwear selection screen for a tapped avatar item, passing the item and the
 * owning activity's page type, and drops taps that come too soon after the last accepted one. The
 * debounce timestamp is the static ClickGuard.lastClickTime, which the shell-menu and state-list
 * listeners also read and write, so an accepted tap on any of them blocks this one for 500 ms.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.content.Intent;
import android.os.SystemClock;

import app.mine.adapter.AvatarHeadwearAdapter;
import app.plaza.model.UserState;

import guard.ClickGuard;

public final class AvatarItemClickListener implements AvatarHeadwearAdapter.OnAvatarClickListener {

    @Override
    public final void onItemClick(UserState itemVO) {
        // Ignore clicks that follow the previous one within 500 ms.
        long now = SystemClock.elapsedRealtime();
        long sinceLastClick = now - ClickGuard.lastClickTime;
        boolean tooFast;
        // A zero or negative gap counts as a fresh click. With lastClickTime 1000, a tap at 1300
        // gives 300 and is dropped, while a tap at 1600 gives 600 and is accepted.
        if (0L < sinceLastClick && sinceLastClick < 500L) {
            tooFast = true;
        } else {
            ClickGuard.lastClickTime = now;
            tooFast = false;
        }
        if (!tooFast) {
            this.activity.checkNetwork();
            Intent intent = new Intent(this.activity, HeadOrHeadwearSelectActivity.class);
            intent.putExtra("itemVO", itemVO);
            intent.putExtra("pageType", this.activity.pageType);
            // Started for a result with request code 2, which is delivered back to the owning
            // activity.
            this.activity.startActivityForResult(intent, 2);
        }
    }

    public AvatarItemClickListener(EditAvatarOrHeadwearListActivity activity) {
        this.activity = activity;
    }

    public final EditAvatarOrHeadwearListActivity activity;
}
