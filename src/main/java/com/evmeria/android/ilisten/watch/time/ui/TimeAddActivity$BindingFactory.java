/*
 * Lazily creates the binding for the add screen. It inflates the layout and requires a GridView
 * with id rcvAdd and a TextView with id tvName; if both are present, it makes the inflated root
 * the activity's content view. Only the root and the grid go into the returned binding, and tvName
 * is checked for presence only. A missing view throws a NullPointerException naming the first id
 * not found.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmeria.android.ilisten.watch.R;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.GridBinding;
import app.view.ViewInflater;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimeAddActivity$BindingFactory extends Lambda implements Function0 {
    public final AppCompatActivity activity;

    public TimeAddActivity$BindingFactory(AppCompatActivity appCompatActivity) {
        super(0);
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity activity = this.activity;
        View view = ViewInflater.inflate(activity, "layoutInflater", R.layout.activity_tim_add_experi, null, false);
        // Tracks the id of the view that is looked up, for the error message
        int missingId = R.id.rcvAdd;
        GridView grid = (GridView) ViewBindings.findChildViewById(view, R.id.rcvAdd);
        if (grid != null) {
            missingId = R.id.tvName;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.tvName) != null) {
                LinearLayout layout;
                // The inflated root must be a LinearLayout for this cast to succeed.
                GridBinding binding = new GridBinding(layout = (LinearLayout) view, grid);
                activity.setContentView(layout);
                return binding;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
