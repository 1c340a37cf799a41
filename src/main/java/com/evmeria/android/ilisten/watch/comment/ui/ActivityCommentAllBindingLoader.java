/*
 * Lazily builds the view binding for the all-comments screen. When invoked, it inflates
 * ActivityCommentAllBinding with the activity's layout inflater, installs the binding's root as
 * the activity's content view and returns the binding.
 */
package com.evmeria.android.ilisten.watch.comment.ui;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.ActivityCommentAllBinding;

import kotlin.jvm.internal.Lambda;

/**
 * Inflates ActivityCommentAllBinding for the all-comments screen.
 */
public final class ActivityCommentAllBindingLoader extends Lambda implements kotlin.jvm.functions.Function0 {
    public final AppCompatActivity activity;

    public ActivityCommentAllBindingLoader(AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity appCompatActivity = this.activity;
        LayoutInflater layoutInflater = appCompatActivity.getLayoutInflater();
        ActivityCommentAllBinding inflate = ActivityCommentAllBinding.inflate(layoutInflater);
        // The content view is set here as a side effect, so whoever first asks for the binding
        // also fills the screen.
        appCompatActivity.setContentView(inflate.getRoot());
        return inflate;
    }
}
