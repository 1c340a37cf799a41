/*
 * Wraps the views of the activity_image_text_info layout. inflate builds the view tree and hands
 * its root to bind, which looks up each required child by id. bind either returns a binding
 * holding all of them or throws, naming the first id it could not find. The share view is not kept
 * as the raw ShareBaseView but wrapped in a ShareBinding.
 */
package com.evmeria.android.ilisten.watch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.ShareBaseView;

import app.ui.binding.ShareBinding;

/**
 * Binding of activity_image_text_info (ImageTextInfoActivity).
 */
public final class ActivityImageTextInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ShareBinding shareView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView playIcon;

    /**
     * Private, so instances come only from bind, which has already checked that every view is
     * non-null.
     */
    private ActivityImageTextInfoBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
            @NonNull ImageView imageView, @NonNull ShareBinding shareView, @NonNull LinearLayout container,
            @NonNull ImageView playIcon) {
        this.rootView = rootView;
        this.list = list;
        this.imageView = imageView;
        this.shareView = shareView;
        this.container = container;
        this.playIcon = playIcon;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageTextInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageTextInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToParent false, so the root gets layout params from the
        // parent without being added to it; it is added on the next line only when asked, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.activity_image_text_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageTextInfoBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup fails the code after the nested
        // checks reports exactly that view; for example, with list found but no imageView, the
        // message ends in the resource name of R.id.imageView.
        int id = R.id.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list != null) {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.viewShare;
                ShareBaseView viewShare = ViewBindings.findChildViewById(rootView, id);
                if (viewShare != null) {
                    id = R.id.container;
                    LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        id = R.id.playIcon;
                        ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
                        if (playIcon != null) {
                            // The root is cast to ConstraintLayout, so a layout whose root is
                            // another view type fails here with ClassCastException.
                            return new ActivityImageTextInfoBinding((ConstraintLayout) rootView, list, imageView,
                                    new ShareBinding(viewShare, viewShare, 0), container, playIcon);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
