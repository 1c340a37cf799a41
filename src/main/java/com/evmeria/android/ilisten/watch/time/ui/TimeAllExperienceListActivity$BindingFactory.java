/*
 * Lazily builds the binding for the full experience list by inflating AllExperienceBinding with
 * the activity's layout inflater, then sets its root as the activity's content view and returns
 * it. It runs once, on the first read of the activity's binding lazy.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.AllExperienceBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TimeAllExperienceListActivity$BindingFactory extends Lambda implements Function0 {
    public final AppCompatActivity activity;

    public TimeAllExperienceListActivity$BindingFactory(AppCompatActivity appCompatActivity) {
        super(0);
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        LayoutInflater localLayoutInflater = activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(localLayoutInflater, "layoutInflater");
        AllExperienceBinding localAllExperienceBinding = AllExperienceBinding.inflate(localLayoutInflater);
        AppCompatActivity localAppCompatActivity = activity;
        localAppCompatActivity.setContentView(localAllExperienceBinding.getRoot());
        return localAllExperienceBinding;
    }
}
