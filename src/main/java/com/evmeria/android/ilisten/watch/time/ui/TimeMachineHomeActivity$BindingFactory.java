/*
 * Lazily builds the binding for the time machine home screen. It inflates the layout and checks,
 * in order, for the app bar, the collapsing toolbar, the add button, the name text and the view
 * pager. Only the coordinator root, the add button and the pager are kept in the returned binding;
 * the other views are checked for presence only. On success the root becomes the activity's
 * content view; otherwise a NullPointerException names the first id that was not found.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.evmeria.android.ilisten.watch.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.viewbinding.ViewBindings;
import databinding.TimeMachineBinding;
import app.view.ViewInflater;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimeMachineHomeActivity$BindingFactory extends Lambda implements Function0 {
    public final AppCompatActivity activity;

    public TimeMachineHomeActivity$BindingFactory(AppCompatActivity appCompatActivity) {
        super(0);
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity activity = this.activity;
        View view = ViewInflater.inflate(activity, "layoutInflater", R.layout.activity_tim_time_machine, null, false);
        // Tracks the id of the view that is looked up, for the error message
        int missingId = R.id.app_bar;
        if ((AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar) != null) {
            // The root is cast only after the app bar is found, and it must be a
            // CoordinatorLayout.
            CoordinatorLayout layout = (CoordinatorLayout) view;
            if ((CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.toolbar_layout) != null) {
                TextView addButton = (TextView) ViewBindings.findChildViewById(view, R.id.tvAdd);
                if (addButton != null) {
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tvName) != null) {
                        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.viewPager);
                        if (pager != null) {
                            TimeMachineBinding binding = new TimeMachineBinding(layout, addButton, pager);
                            activity.setContentView(layout);
                            return binding;
                        }
                        missingId = R.id.viewPager;
                    } else {
                        missingId = R.id.tvName;
                    }
                } else {
                    missingId = R.id.tvAdd;
                }
            } else {
                missingId = R.id.toolbar_layout;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
