/*
 * Builds the view binding for the activity_check_paly_control screen and makes its root the
 * activity's content view. CheckPlayControlActivity passes it to LazyKt.lazy, so invoke runs on
 * the first getBinding() call. The code inflates the layout, then looks up the required child
 * views one at a time in a fixed order. If every view is found, it wraps them in an
 * ActivityCheckPlayControlBinding, calls setContentView with the root and returns the binding. If
 * any lookup returns null, it throws NullPointerException naming the first missing id.
 */
package com.evmeria.android.ilisten.watch.play.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import binding.ActivityCheckPlayControlBinding;
import com.evmeria.android.ilisten.watch.R;
import app.view.ViewInflater;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument Kotlin lambda (arity 0 passed to super), whose invoke result the lazy holder
 * caches.
 */
public final class ActivityBindingFactory extends Lambda implements Function0 {
    /**
     * Supplies the layout inflater and receives the inflated root as its content view.
     */
    public final AppCompatActivity activity;

    public ActivityBindingFactory(AppCompatActivity appCompatActivity) {
        super(0);
        this.activity = appCompatActivity;
    }

    @Override
    public final ActivityCheckPlayControlBinding invoke() {
        AppCompatActivity appCompatActivity = this.activity;
        View view = ViewInflater.inflate(appCompatActivity, "layoutInflater",
                R.layout.activity_check_paly_control, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = R.id.bottomLayout;
        // Each lookup only happens when the one before it succeeded, and missingId is moved
        // forward before each lookup. When the chain stops, missingId therefore holds the id that
        // was not found.
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.bottomLayout);
        if (bottomLayout != null) {
            missingId = R.id.cancelBtn;
            TextView cancelBtn = (TextView) ViewBindings.findChildViewById(view, R.id.cancelBtn);
            if (cancelBtn != null) {
                missingId = R.id.loadingProgressBar;
                ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loadingProgressBar);
                if (loadingProgressBar != null) {
                    missingId = R.id.mBtnConfirm;
                    TextView mBtnConfirm = (TextView) ViewBindings.findChildViewById(view, R.id.mBtnConfirm);
                    if (mBtnConfirm != null) {
                        missingId = R.id.mLookInfo;
                        TextView mLookInfo = (TextView) ViewBindings.findChildViewById(view, R.id.mLookInfo);
                        if (mLookInfo != null) {
                            missingId = R.id.mTitle;
                            TextView mTitle = (TextView) ViewBindings.findChildViewById(view, R.id.mTitle);
                            if (mTitle != null) {
                                missingId = R.id.result_iv;
                                // result_iv and result_text must exist in the layout, but they are
                                // not passed into the binding.
                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.result_iv) != null) {
                                    missingId = R.id.result_text;
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.result_text) != null) {
                                        missingId = R.id.scrollView;
                                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                                        if (scrollView != null) {
                                            missingId = R.id.sendBtn;
                                            TextView sendBtn = (TextView) ViewBindings.findChildViewById(view, R.id.sendBtn);
                                            if (sendBtn != null) {
                                                missingId = R.id.sendSucceed;
                                                ConstraintLayout sendSucceed = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.sendSucceed);
                                                if (sendSucceed != null) {
                                                    missingId = R.id.space;
                                                    // space is checked the same way and is also not kept
                                                    // in the binding.
                                                    if ((Space) ViewBindings.findChildViewById(view, R.id.space) != null) {
                                                        // The cast throws ClassCastException if the layout's
                                                        // top element is not a ConstraintLayout.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        ActivityCheckPlayControlBinding binding = new ActivityCheckPlayControlBinding(root,
                                                                bottomLayout, cancelBtn, loadingProgressBar, mBtnConfirm, mLookInfo,
                                                                mTitle, scrollView, sendBtn, sendSucceed);
                                                        // Because this runs inside the lazy initializer, the
                                                        // first getBinding() call anywhere also replaces the
                                                        // activity's content view.
                                                        appCompatActivity.setContentView(root);
                                                        return binding;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
