/*
 * Supplies the submit activity's default ViewModelProvider.Factory. ViewModelLazy uses it as the
 * factory producer for CommentViewModel, together with SubmitViewModelStoreProvider.
 */
package com.evmeria.android.ilisten.watch.comment.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Lambda;

public final class SubmitViewModelFactoryProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public final ComponentActivity activity;

    public SubmitViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        return factory;
    }
}
