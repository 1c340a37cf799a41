/*
 * Binds a load-more footer row by passing the owning adapter's current loadState to the item view,
 * which it casts to loadmore.Footer.
 */
package com.evmeria.android.ilisten.watch.core;

import android.view.View;

import adapter.BaseViewHolder;

public final  class ItemViewHolder extends BaseViewHolder {

    public final VMListAdapter adapter;

    @Override
    public final void bind(int pos) {
        int viewType = adapter.loadState;
        ((loadmore.Footer) itemView).setState(viewType);
    }

    public ItemViewHolder(VMListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
