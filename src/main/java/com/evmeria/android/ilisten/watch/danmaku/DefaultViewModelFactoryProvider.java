/*
 * When invoked, returns the given activity's default ViewModelProvider.Factory.
 * DanmakuDetailActivity passes an instance to ViewModelLazy, which uses it to build
 * DanmakuPostViewModel on first access.
 */
package com.evmeria.android.ilisten.watch.danmaku;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public DefaultViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
