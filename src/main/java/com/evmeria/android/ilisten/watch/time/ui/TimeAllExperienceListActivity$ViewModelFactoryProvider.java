/*
 * Supplies the activity's default ViewModelProvider.Factory to the ViewModelLazy in the experience
 * list activity when that lazy needs to create its view model. The factory is fetched again on
 * each invoke and is not stored here.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TimeAllExperienceListActivity$ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public TimeAllExperienceListActivity$ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory localFactory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkExpressionValueIsNotNull(localFactory, "defaultViewModelProviderFactory");
        return localFactory;
    }
}
