package com.evmeria.android.ilisten.watch.comment.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.s0_2;

import je.i_2;

public final class DefaultViewModelFactoryProvider extends i_2 implements ie.a_2 {
    public final ComponentActivity activity;

    public DefaultViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    /**
     * Asks the activity on every call and caches nothing. Used as the factory argument for
     * CommentAllUserListActivity's view model.
     */
    @Override
    public final Object d() {
        s0_2.b_2 factory = this.activity.t();
        return factory;
    }
}
