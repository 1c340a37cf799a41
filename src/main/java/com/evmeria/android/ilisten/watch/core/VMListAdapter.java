/*
 * Adapter that holds no data of its own: each count, view type and holder request is forwarded to
 * the owning BaseVMListActivity. The footer wraps the activity's createFooterView in an
 * ItemViewHolder, the empty holder comes from createHeaderHolder, and rows come from
 * createViewHolder with types from getItemViewType. Changes to the activity's items therefore show
 * as soon as the adapter is notified.
 */
package com.evmeria.android.ilisten.watch.core;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;
import recycler.BaseAdapter;

public final class VMListAdapter extends BaseAdapter {

    public final BaseVMListActivity activity;

    public VMListAdapter(BaseVMListActivity baseVMListActivity) {
        this.activity = baseVMListActivity;
    }

    @Override
    public final BaseViewHolder createFooterHolder(RecyclerView parent) {
        return new ItemViewHolder(this, ((BaseVMListActivity) this.activity).createFooterView());
    }

    @Override
    public final BaseViewHolder createEmptyHolder(RecyclerView parent) {
        return ((BaseVMListActivity) this.activity).createHeaderHolder(parent);
    }

    @Override
    public final BaseViewHolder createViewHolder(RecyclerView parent, int viewType) {
        return ((BaseVMListActivity) this.activity).createViewHolder(parent, viewType);
    }

    @Override
    public final int getDataCount() {
        return ((BaseVMListActivity) activity).items.size();
    }

    @Override
    public final int getDataViewType(int position) {
        return ((BaseVMListActivity) activity).getItemViewType(position);
    }
}
