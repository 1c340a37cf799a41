/*
 * Builds the view binding for the capital-letter search screen the first time it is needed, as the
 * factory handed to a lazy holder. It inflates the layout and then looks up the editor, the soft
 * keyboard and the search button, in that order. If all three are found, it sets the inflated root
 * as the activity's content view and returns the binding. The first child that is not found stops
 * the lookup and ends in a NullPointerException naming that view's resource.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.keyboard.EditorView;
import com.evmeria.android.ilisten.watch.widget.keyboard.SoftKeyboardView;

import androidx.viewbinding.ViewBindings;
import databinding.SearchCapitalInputBinding;
import app.view.ViewInflater;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimSearchCapitalInputActivity$BindingFactory extends Lambda implements Function0 {
    public final AppCompatActivity activity;

    public TimSearchCapitalInputActivity$BindingFactory(AppCompatActivity appCompatActivity) {
        super(0);
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity activity = this.activity;
        View view = ViewInflater.inflate(activity, "layoutInflater", R.layout.activity_tim_search, null, false);
        // Tracks the id of the view that is looked up, for the error message
        int missingId = R.id.mEditorView;
        EditorView editorView = (EditorView) ViewBindings.findChildViewById(view, R.id.mEditorView);
        if (editorView != null) {
            missingId = R.id.mSoftKeyboardView;
            SoftKeyboardView keyboardView = (SoftKeyboardView) ViewBindings.findChildViewById(view, R.id.mSoftKeyboardView);
            if (keyboardView != null) {
                missingId = R.id.timSearchBtn;
                TextView searchButton = (TextView) ViewBindings.findChildViewById(view, R.id.timSearchBtn);
                if (searchButton != null) {
                    // The root is cast to ConstraintLayout, so the layout's top-level view must be
                    // one.
                    SearchCapitalInputBinding binding = new SearchCapitalInputBinding((ConstraintLayout) view, editorView, keyboardView, searchButton);
                    // Because the content view is set here, the first read of the lazy value also
                    // puts the screen on display.
                    activity.setContentView(binding.getRoot());
                    return binding;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
