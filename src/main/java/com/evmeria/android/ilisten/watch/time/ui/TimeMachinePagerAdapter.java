/*
 * Supplies TimeMachineHomeActivity's ViewPager2 with a single page: getItemCount is fixed at 1,
 * and createFragment builds a TimeMachineFragment whatever the position.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.time.flow.TimeMachineFragment;

public final class TimeMachinePagerAdapter extends FragmentStateAdapter {
    public TimeMachinePagerAdapter(TimeMachineHomeActivity timeMachineHomeActivity) {
        super(timeMachineHomeActivity);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return 1;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int i) {
        // The position argument is ignored, and with one item only position 0 is ever requested.
        return new TimeMachineFragment();
    }
}
