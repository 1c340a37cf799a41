/*
 * Supplies the activity's default ViewModelProvider.Factory lazily: each call to invoke asks the
 * wrapped ComponentActivity for it, and PlayingActivity passes an instance as the factory source
 * for its VolumeViewModel lazy.
 */
package com.evmeria.android.ilisten.watch.play.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class DefaultFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public DefaultFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        return factory;
    }
}
