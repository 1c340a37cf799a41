/*
 * On a tap in the state list, applies the shared ClickGuard debounce and checks the network. It
 * then puts the refresh view into its in-progress state and asks the view model to update member
 * info, passing only the tapped state's id.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.os.SystemClock;

import app.mine.adapter.UserStateAdapter;
import app.plaza.model.UserState;

import com.evmeria.android.ilisten.watch.widget.RefreshView;

import guard.ClickGuard;

import app.nav.ResourceIds;

public final class StateListItemClickListener implements UserStateAdapter.OnItemClickListener {
    @Override
    public final void onItemClick(UserState itemVO) {
        // Ignore clicks that follow the previous one within 500 ms.
        long now = SystemClock.elapsedRealtime();
        long sinceLastClick = now - ClickGuard.lastClickTime;
        boolean tooFast;
        // The timestamp moves only on an accepted click. With taps 400 ms apart at 0, 400 and 800,
        // the first and third are accepted and the second is dropped.
        if (0L < sinceLastClick && sinceLastClick < 500L) {
            tooFast = true;
        } else {
            ClickGuard.lastClickTime = now;
            tooFast = false;
        }
        if (!tooFast) {
            this.activity.checkNetwork();
            ((RefreshView)this.activity.findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.ing);
            // Every other argument is null, and the tapped item's id goes in the fourth position.
            this.activity.getViewModel().updateMemberInfo(null, null, null, itemVO.id, null, null);
        }

    }

    public StateListItemClickListener(EditStateListActivity activity) {
        this.activity = activity;
    }

    public final EditStateListActivity activity;
}
