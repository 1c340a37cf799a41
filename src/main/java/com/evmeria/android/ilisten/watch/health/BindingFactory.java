/*
 * Builds the health screen's view binding on demand: invoke inflates health_activity, looks up the
 * close button, time label and title label, wraps them with the root in a HealthBinding, makes
 * that root the activity's content view and returns the binding.
 */
package com.evmeria.android.ilisten.watch.health;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.TimeTextView;

import databinding.HealthBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.view.ViewInflater;

import androidx.viewbinding.ViewBindings;

/**
 * Extends Kotlin's Lambda with arity 0 and implements Function0, so it can serve as the
 * initializer passed to LazyKt.lazy.
 */
public final class BindingFactory extends Lambda implements Function0 {

    public  BindingFactory(final AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final AppCompatActivity activity;

    @Override
    public final Object invoke()
    {
        final AppCompatActivity activity = this.activity;
        final View view = ViewInflater.inflate(activity, "layoutInflater", R.layout.health_activity, null, false);
        // id always holds the view being looked up, so when a lookup returns null the exception
        // below names exactly that view.
        int id = R.id.mHealthCloseBtn;
        Button closeBtn = (Button) ViewBindings.findChildViewById(view, R.id.mHealthCloseBtn);
        if (closeBtn != null) {
            id = R.id.mHealthTimeLabel;
            TimeTextView timeLabel = (TimeTextView) ViewBindings.findChildViewById(view, R.id.mHealthTimeLabel);
            if (timeLabel != null) {
                id = R.id.mHealthTitleLabel;
                TextView titleLabel = (TextView) ViewBindings.findChildViewById(view, R.id.mHealthTitleLabel);
                if (titleLabel != null) {
                    // The root is cast to LinearLayout, so the layout's top-level view has to be
                    // one or the cast throws.
                    final HealthBinding inflate = new HealthBinding((LinearLayout) view, closeBtn, timeLabel, titleLabel);
                    activity.setContentView(inflate.getRoot());
                    return inflate;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
