/*
 * Base list screen for view-model activities. initViews finds the Recycler, registers this
 * activity as its pull listener, and sets a vertical linear layout with pull-to-end off. It also
 * installs a VMListAdapter that reads items, view types and holders back from this activity. A
 * data observer turns every notifyDataSetChanged into an onDataLoaded call. Subclasses supply
 * createViewHolder and fill items, and they may enable pull-to-end and override onPullToEnd to
 * load more.
 */
package com.evmeria.android.ilisten.watch.core;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.list.FooterView;
import com.evmeria.android.ilisten.watch.widget.list.Recycler;

import app.common.BaseViewModel;

import java.util.ArrayList;

public abstract class BaseVMListActivity<VM extends BaseViewModel, T> extends BaseVMActivity<VM> implements Recycler.OnPullToEndListener, FooterView.LoadMoreListener {

    public Recycler recycler;
    /**
     * Shared with VMListAdapter, which reports its size as the data count at each call.
     */
    public final ArrayList<T> items = new ArrayList<>();
    public VMListAdapter adapter;

    @Override
    public void onStatusChanged(Integer status) {
    }

    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Returned to the adapter as its empty-state holder; null by default.
     */
    public BaseViewHolder createHeaderHolder(RecyclerView parent) {
        return null;
    }

    public abstract BaseViewHolder createViewHolder(RecyclerView parent, int viewType);

    @Override
    public void onPullToEnd() {
    }

    @Override
    public final void onLoadMore() {
        // The footer's load-more callback only ends the loading state; paging goes through
        // onPullToEnd.
        recycler.finishLoading();
    }

    @Override
    public void initViews() {
        recycler = (Recycler) findViewById(R.id.mRecyclerView);
        recycler.setOnPullRecyclerViewListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recycler.setEnablePullToEnd(false);
        ((DefaultItemAnimator) recycler.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(true);
        VMListAdapter adapter = new VMListAdapter(this);
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        // Each full refresh of the list (notifyDataSetChanged) reports its data as loaded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onDataLoaded();
            }
        });
    }

    /**
     * Runs when the list's data was replaced and the adapter told of it. Does nothing by default.
     */
    public void onDataLoaded() {
    }

    public View createFooterView() {
        FooterView v = new FooterView(this);
        v.setOnFooterViewListener(this);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        v.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return v;
    }
}
