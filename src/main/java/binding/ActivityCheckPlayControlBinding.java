/*
 * Holds the views of the check-play-control layout for direct access. inflate builds the layout
 * without attaching it, optionally adds it to the parent, and hands the root to bind, which looks
 * up each required child by id. bind checks the children in a fixed order, bottomLayout through
 * sendSucceed, and returns a binding only when all nine are found; otherwise it throws an error
 * naming the view that was not found. The root itself is cast to ConstraintLayout, so the layout's
 * top view must be one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;

/**
 * Binding of R.layout.activity_check_paly_control.
 */
public final class ActivityCheckPlayControlBinding implements ViewBinding {
    /**
     * The inflated layout's top view, the one getRoot returns; the other fields are its
     * descendants.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final TextView cancelBtn;
    @NonNull
    public final ProgressBar loadingProgressBar;
    @NonNull
    public final TextView mBtnConfirm;
    @NonNull
    public final TextView mLookInfo;
    @NonNull
    public final TextView mTitle;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView sendBtn;
    @NonNull
    public final ConstraintLayout sendSucceed;

    /**
     * bind builds a binding through this constructor only after every view has been found, so each
     * field holds a real view.
     */
    public ActivityCheckPlayControlBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomLayout,
            @NonNull TextView cancelBtn, @NonNull ProgressBar loadingProgressBar, @NonNull TextView mBtnConfirm,
            @NonNull TextView mLookInfo, @NonNull TextView mTitle, @NonNull NestedScrollView scrollView,
            @NonNull TextView sendBtn, @NonNull ConstraintLayout sendSucceed) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cancelBtn = cancelBtn;
        this.loadingProgressBar = loadingProgressBar;
        this.mBtnConfirm = mBtnConfirm;
        this.mLookInfo = mLookInfo;
        this.mTitle = mTitle;
        this.scrollView = scrollView;
        this.sendBtn = sendBtn;
        this.sendSucceed = sendSucceed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckPlayControlBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes from XML are not turned into layout params,
        // and the view is left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckPlayControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and adding the root by hand afterwards keeps the
        // parent only for building layout params, so the view passed to bind is always the
        // inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_check_paly_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckPlayControlBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails and the nesting falls
        // through, id still names the view that was not found. For example, if cancelBtn is
        // absent, id holds R.id.cancelBtn when control reaches the throw.
        int id = R.id.bottomLayout;
        ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout != null) {
            id = R.id.cancelBtn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn != null) {
                id = R.id.loadingProgressBar;
                ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
                if (loadingProgressBar != null) {
                    id = R.id.mBtnConfirm;
                    TextView mBtnConfirm = ViewBindings.findChildViewById(rootView, id);
                    if (mBtnConfirm != null) {
                        id = R.id.mLookInfo;
                        TextView mLookInfo = ViewBindings.findChildViewById(rootView, id);
                        if (mLookInfo != null) {
                            id = R.id.mTitle;
                            TextView mTitle = ViewBindings.findChildViewById(rootView, id);
                            if (mTitle != null) {
                                id = R.id.scrollView;
                                NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                if (scrollView != null) {
                                    id = R.id.sendBtn;
                                    TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
                                    if (sendBtn != null) {
                                        id = R.id.sendSucceed;
                                        ConstraintLayout sendSucceed = ViewBindings.findChildViewById(rootView, id);
                                        if (sendSucceed != null) {
                                            // The cast holds only when the layout's root is a
                                            // ConstraintLayout; any other root type throws
                                            // ClassCastException here.
                                            return new ActivityCheckPlayControlBinding((ConstraintLayout) rootView, bottomLayout,
                                                    cancelBtn, loadingProgressBar, mBtnConfirm, mLookInfo, mTitle, scrollView,
                                                    sendBtn, sendSucceed);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its
        // package:type/name form so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
