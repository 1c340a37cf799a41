/*
 * Returns the given activity's ViewModelStore on each invoke, which lets ViewModelLazy in
 * DanmakuDetailActivity keep DanmakuPostViewModel scoped to that activity.
 */
package com.evmeria.android.ilisten.watch.danmaku;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        return viewModelStore;
    }
}
