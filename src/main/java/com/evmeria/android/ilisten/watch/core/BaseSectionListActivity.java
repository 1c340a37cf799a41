/*
 * Base for grouped lists whose entries are Either values. getItemViewType gives left values type 1
 * and asks getExtraViewType for the rest. createViewHolder sends type 1 to createSectionHolder and
 * every other type to createItemHolder. createLayoutManager builds a six-column grid whose span
 * sizes come from BaseSectionSpanSizeLookup.
 */
package com.evmeria.android.ilisten.watch.core;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;

import com.evmeria.android.ilisten.watch.story.ui.CategoryListActivity;

import app.common.BaseSectionSpanSizeLookup;
import app.common.BaseViewModel;
import app.common.Either;

public abstract class BaseSectionListActivity<VM extends BaseViewModel, G, T> extends BaseVMListActivity<VM, Either<G, T>> {

    public abstract CategoryListActivity.GroupViewHolder createSectionHolder(RecyclerView parent);

    public abstract BaseViewHolder createItemHolder(RecyclerView parent, int viewType);

    public int getSpanSize(int position) {
        return 1;
    }

    public final GridLayoutManager createLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        BaseSectionSpanSizeLookup lookup = new BaseSectionSpanSizeLookup(this, manager);
        manager.setSpanSizeLookup(lookup);
        return manager;
    }

    @Override
    public final int getItemViewType(int position) {
        // Section headers use view type 1.
        if (items.get(position).isLeft) {
            return 1;
        } else {
            return getExtraViewType(position);
        }
    }

    /**
     * A custom item type must not be 1, because createViewHolder would send it to
     * createSectionHolder.
     */
    public int getExtraViewType(int position) {
        return 0;
    }

    @Override
    public final BaseViewHolder createViewHolder(RecyclerView parent, int viewType) {
        return 1 == viewType ? createSectionHolder(parent) : createItemHolder(parent, viewType);
    }
}
