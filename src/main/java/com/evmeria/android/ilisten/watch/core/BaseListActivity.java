/*
 * Base list screen built on a PullRecyclerView. initViews finds the view, attaches a compact
 * classic footer, registers this activity as the pull listener, and sets a vertical linear layout,
 * an item animator and a ListAdapter. The adapter counts items, reports a single view type and
 * asks the subclass's createViewHolder for every row. Both refresh and load-more do nothing here,
 * and onLoadMore is final, so subclasses cannot page through it.
 */
package com.evmeria.android.ilisten.watch.core;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.pull.PullRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import adapters.BaseAdapter;
import adapter.BaseViewHolder;

public abstract class BaseListActivity<T> extends BaseActivity implements PullRecyclerView.OnPullRecyclerViewListener {

    public PullRecyclerView pullRecycler;
    public BaseListActivity<T>.ListAdapter adapter;
    /**
     * Shared with ListAdapter, which reads its size directly; whoever changes it must notify the
     * adapter.
     */
    public final ArrayList<T> items = new ArrayList<>();

    @Override
    public void initViews() {
        pullRecycler = (PullRecyclerView) findViewById(R.id.mPullRecyclerView);
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setTextSizeTitle(11.0f);
        footer.setAccentColor(getResources().getColor(R.color.white));
        footer.setSpinnerStyle(SpinnerStyle.FixedFront);
        // A finish duration of 0 hides the footer immediately once loading ends.
        footer.setFinishDuration(0);
        pullRecycler.setRefreshFooter(footer);
        pullRecycler.setOnPullRecyclerViewListener(this);
        adapter = new ListAdapter();
        // Orientation 1 is vertical; false keeps the layout unreversed.
        pullRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
        pullRecycler.setItemAnimator(new DefaultItemAnimator());
        pullRecycler.setAdapter(adapter);
        pullRecycler.setAdapter(adapter);
    }

    public abstract BaseViewHolder createViewHolder(RecyclerView parent);

    /**
     * Empty: these lists have no pull to refresh.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
    }

    public final class ListAdapter extends BaseAdapter {
        @Override
        public final int getItemCount() {
            return BaseListActivity.this.items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // Every row uses view type 0, so createViewHolder takes no type argument.
            return 0;
        }

        @Override
        public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
            return BaseListActivity.this.createViewHolder(parent);
        }
    }
}
