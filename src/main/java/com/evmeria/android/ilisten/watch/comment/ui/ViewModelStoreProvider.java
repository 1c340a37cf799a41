package com.evmeria.android.ilisten.watch.comment.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.t0_2;

import je.i_2;

public final class ViewModelStoreProvider extends i_2 implements ie.a_2 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    /**
     * Asks the activity on every call. Used as the store argument for CommentAllUserListActivity's
     * view model.
     */
    @Override
    public final Object d() {
        t0_2 store = this.activity.B();
        return store;
    }
}
