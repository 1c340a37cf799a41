/*
 * Returns the activity's default ViewModelProvider.Factory when invoked. CheckPlayControlActivity
 * passes it to ViewModelLazy as the factory producer, so the factory is fetched only when the view
 * model is first needed.
 */
package com.evmeria.android.ilisten.watch.play.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactory extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public DefaultViewModelFactory(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        // Throws NullPointerException naming the expression if the activity returns no factory.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
