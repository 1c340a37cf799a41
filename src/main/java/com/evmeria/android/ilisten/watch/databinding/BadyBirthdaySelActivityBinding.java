/*
 * Binds the birthday picker layout: a LinearLayout root holding a date picker, a star image and
 * label, a confirm label and a skip button. bind checks five children in order and throws, naming
 * the first absent one. Both inflate overloads end in bind, so every binding they return has all
 * fields set.
 */
package com.evmeria.android.ilisten.watch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evmeria.android.ilisten.watch.R;

/**
 * Binding of bady_birthday_sel_activity.xml (BirthdaySelFragment).
 */
public final class BadyBirthdaySelActivityBinding implements ViewBinding {
    /**
     * rootView is public and is the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final DatePicker datePicker;
    @NonNull
    public final ImageView ivStar;
    @NonNull
    public final TextView mConfirmLabel;
    @NonNull
    public final Button mSkipBtn;
    @NonNull
    public final TextView tvStar;

    /**
     * The constructor is public, so code can build a binding from views it found itself; it stores
     * them as given without checking them.
     */
    public BadyBirthdaySelActivityBinding(@NonNull LinearLayout rootView, @NonNull DatePicker datePicker, @NonNull ImageView ivStar, @NonNull TextView mConfirmLabel, @NonNull Button mSkipBtn, @NonNull TextView tvStar) {
        this.rootView = rootView;
        this.datePicker = datePicker;
        this.ivStar = ivStar;
        this.mConfirmLabel = mConfirmLabel;
        this.mSkipBtn = mSkipBtn;
        this.tvStar = tvStar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadyBirthdaySelActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BadyBirthdaySelActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With parent given but attachToParent false at inflate time, the root gets layout params
        // for parent; addView then attaches it only when asked, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.bady_birthday_sel_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadyBirthdaySelActivityBinding bind(@NonNull View rootView) {
        // Each step overwrites id before its lookup, so after any failure id names the view that
        // was missing; for example, if datePicker and ivStar exist but mConfirmLabel does not, the
        // exception names R.id.mConfirmLabel.
        int id = R.id.datePicker;
        DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
        if (datePicker != null) {
            id = R.id.ivStar;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar != null) {
                id = R.id.mConfirmLabel;
                TextView mConfirmLabel = ViewBindings.findChildViewById(rootView, id);
                if (mConfirmLabel != null) {
                    id = R.id.mSkipBtn;
                    Button mSkipBtn = ViewBindings.findChildViewById(rootView, id);
                    if (mSkipBtn != null) {
                        id = R.id.tvStar;
                        TextView tvStar = ViewBindings.findChildViewById(rootView, id);
                        if (tvStar != null) {
                            // The cast needs the layout's root to be a LinearLayout.
                            return new BadyBirthdaySelActivityBinding((LinearLayout) rootView, datePicker, ivStar, mConfirmLabel, mSkipBtn, tvStar);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
