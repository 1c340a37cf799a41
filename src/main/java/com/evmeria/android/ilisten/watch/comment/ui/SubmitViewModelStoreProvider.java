/*
 * Supplies the submit activity's ViewModelStore. ViewModelLazy keeps CommentViewModel in this
 * store, so the model belongs to that activity's store.
 */
package com.evmeria.android.ilisten.watch.comment.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Lambda;

public final class SubmitViewModelStoreProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public final ComponentActivity activity;

    public SubmitViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = this.activity.getViewModelStore();
        return store;
    }
}
