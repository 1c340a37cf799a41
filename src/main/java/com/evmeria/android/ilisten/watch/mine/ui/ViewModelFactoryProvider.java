/*
 * Returns the activity's default ViewModelProvider.Factory on each invoke. It acts as the factory
 * producer for the ViewModelLazy in MinePrizeDetailActivity, which asks it when the PrizeViewModel
 * is resolved.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * @描述: 奖品详情
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        return factory;
    }
}
