/*
 * Ties the views of the comment-list screen layout to typed fields, so the screen can reach them
 * without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind looks up each required child by id in a fixed order and builds the binding only when
 * all of them are found. A missing child stops binding with a NullPointerException that names the
 * resource id that failed. The fields are set once in the constructor and never change after that.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_comment_all: a scrolling title bar (title and action) above a refreshable
 * comment list.
 */
public final class ActivityCommentAllBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    /** The title bar inside the app bar; its layout params carry the scroll flags. */
    @NonNull
    public final ConstraintLayout appBarLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public ActivityCommentAllBinding(@NonNull CoordinatorLayout root, @NonNull ConstraintLayout appBarLayout,
            @NonNull TextView titleView, @NonNull TextView actionView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.titleView = titleView;
        this.actionView = actionView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityCommentAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommentAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToParent false, so parent only supplies layout params.
        // The view is added by hand below, which lets bind receive the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_comment_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommentAllBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null the throw at the end
        // reports exactly that id. For example, if titleView is absent, id still holds
        // R.id.titleView when the nesting falls through.
        int id = R.id.appBarLayout;
        ConstraintLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = R.id.actionView;
                TextView actionView = ViewBindings.findChildViewById(rootView, id);
                if (actionView != null) {
                    id = R.id.refreshLayout;
                    SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            // The root is cast to CoordinatorLayout, so the layout's top element
                            // must be of that type or a ClassCastException results here.
                            return new ActivityCommentAllBinding((CoordinatorLayout) rootView, appBarLayout,
                                    titleView, actionView, refreshLayout, recyclerView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
