/*
 * Runs one of three deferred UI actions on a HomeFragment, chosen by the action number given at
 * construction. Action 0 reads the first and last visible rows from the exposure helper's list and
 * hands them to the helper's callback. Action 1 shows the tips group and selects the tips text,
 * and any other action hides the tips group.
 */
package app.home;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.nav.ResourceIds;
import tracking.ExposureHelper;

public final class HomeTaskRunnable implements Runnable {
    public final int action;
    public final HomeFragment fragment;

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // Each guard returns silently: the fragment must be added, its activity alive, and
                // the helper, callback and layout manager all present.
                if (fragment.isAdded()) {
                    Activity activity = fragment.getActivity();
                    if (((activity != null) && !activity.isDestroyed())) {
                        ExposureHelper exposureHelper = fragment.exposureHelper;
                        if (exposureHelper != null && exposureHelper.callback != null) {
                            // The cast assumes the helper's list uses a LinearLayoutManager; any
                            // other type would throw ClassCastException.
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) exposureHelper.recyclerView.getLayoutManager();
                            if (linearLayoutManager != null) {
                                int first = linearLayoutManager.findFirstVisibleItemPosition();
                                int last = linearLayoutManager.findLastVisibleItemPosition();
                                exposureHelper.callback.onExposureChanged(first, last);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                Group group = (Group) fragment.findCachedView(ResourceIds.txt_tips_group);
                if (group != null) {
                    // 0 is View.VISIBLE; the views come from the fragment's cache and may be null.
                    group.setVisibility(0);
                }
                AppCompatTextView appCompatTextView = (AppCompatTextView) fragment.findCachedView(ResourceIds.txt_tips);
                if (appCompatTextView != null) {
                    appCompatTextView.setSelected(true);
                }
                return;
            }
            default: {
                Group group2 = (Group) fragment.findCachedView(ResourceIds.txt_tips_group);
                if (group2 != null) {
                    // 8 is View.GONE.
                    group2.setVisibility(8);
                    return;
                }
                return;
            }
        }
    }

    public HomeTaskRunnable(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
