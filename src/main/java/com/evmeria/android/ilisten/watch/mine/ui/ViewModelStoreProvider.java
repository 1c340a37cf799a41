/*
 * Returns the activity's ViewModelStore on each invoke. The ViewModelLazy in
 * MinePrizeDetailActivity calls it to find the store that holds the PrizeViewModel instance.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * @描述: 奖品详情
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = this.activity.getViewModelStore();
        return store;
    }
}
