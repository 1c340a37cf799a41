package com.evmeria.android.ilisten.watch.adventure.ui;

import androidx.viewpager2.widget.ViewPager2;

import app.click.SelectableItemAdapter;
import app.question.RuleInfo;

/**
 * A rank board picked in the boards list shows that board's page.
 */
public final class RankItemListener implements SelectableItemAdapter.OnItemSelectedListener {
    public final ViewPager2 pager;

    public RankItemListener(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public void onItemSelected(int position, RuleInfo item) {
        pager.setCurrentItem(position);
    }
}
