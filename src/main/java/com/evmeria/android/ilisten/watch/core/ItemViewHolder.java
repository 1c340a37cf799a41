package com.evmeria.android.ilisten.watch.core;

import android.view.View;

import adapter.BaseViewHolder;

public final  class ItemViewHolder extends BaseViewHolder {

    public final BaseVMListActivity.VMListAdapter adapter;

    @Override
    public final void bind(int pos) {
        // The position is ignored, so every item binds with the adapter's single shared view type.
        int viewType = adapter.viewType;
        binder.bind(viewType);
    }

    public ItemViewHolder(BaseVMListActivity.VMListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
