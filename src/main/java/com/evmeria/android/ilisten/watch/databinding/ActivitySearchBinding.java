/*
 * Holds the eight child views of the voice search layout under a FrameLayout root. inflate creates
 * the view tree and passes its root to bind, which finds the views in a fixed order and stops at
 * the first missing one. The thrown NullPointerException names that view's resource.
 * SearchActivity reads these fields to switch between its listening, idle, error and result
 * displays.
 */
package com.evmeria.android.ilisten.watch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.WaveView;

/** View binding of R.layout.activity_search (the voice search screen). */
public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView errorView;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView resultText;
    @NonNull
    public final TextSwitcher searchInput;
    @NonNull
    public final TextView speakButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView voiceButton;
    @NonNull
    public final WaveView waveView;

    private ActivitySearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView errorView,
            @NonNull TextView errorText, @NonNull TextView resultText, @NonNull TextSwitcher searchInput,
            @NonNull TextView speakButton, @NonNull TextView statusText, @NonNull ImageView voiceButton,
            @NonNull WaveView waveView) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.errorText = errorText;
        this.resultText = resultText;
        this.searchInput = searchInput;
        this.speakButton = speakButton;
        this.statusText = statusText;
        this.voiceButton = voiceButton;
        this.waveView = waveView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the root take the parent's layout
        // params; attaching is done by hand below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block stands in for nested ifs: each failed lookup breaks out with id still
        // set to the view just sought, skipping the return and reaching the throw below; if all
        // eight views are found, the return leaves before the throw.
        missingId: {
            id = R.id.error_view;
            ImageView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) break missingId;
            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) break missingId;
            id = R.id.result_text;
            TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) break missingId;
            id = R.id.search_input;
            TextSwitcher searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) break missingId;
            id = R.id.speak_button;
            TextView speakButton = ViewBindings.findChildViewById(rootView, id);
            if (speakButton == null) break missingId;
            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.voice_button;
            ImageView voiceButton = ViewBindings.findChildViewById(rootView, id);
            if (voiceButton == null) break missingId;
            id = R.id.wave_view;
            WaveView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) break missingId;
            // rootView must be a FrameLayout; any other root type throws ClassCastException here
            // rather than the missing-view error.
            return new ActivitySearchBinding((FrameLayout) rootView, errorView, errorText, resultText,
                    searchInput, speakButton, statusText, voiceButton, waveView);
        }
        // getResourceName gives the full package:id/name form, so a missing wave view, for
        // example, produces a message ending in id/wave_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
