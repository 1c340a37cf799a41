/*
 * Holds the story list screen's views: the list with its refresh wrapper, a guide button with its
 * animation, a title and a toolbar slot, under a CoordinatorLayout root. Instances are built by
 * bind from an already inflated tree; bind checks the six ids in order and throws for the first
 * one it cannot find.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evmeria.android.ilisten.watch.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of activity_cate_story_list (StoryListActivity).
 */
public final class CateStoryListBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final RecyclerView rcvStoryList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final FrameLayout slideMoveGuideBtn;
    @NonNull
    public final LottieAnimationView slideMoveGuideLottie;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final FrameLayout toolbarContainer;
    /** The guide animation (slideMoveGuideLottie) under the name its composition loader uses. */
    @NonNull
    public final LottieAnimationView lottieView;

    /**
     * Private, so instances come only from bind, after every lookup succeeded.
     */
    private CateStoryListBinding(@NonNull CoordinatorLayout root, @NonNull RecyclerView rcvStoryList,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout slideMoveGuideBtn,
            @NonNull LottieAnimationView slideMoveGuideLottie, @NonNull TextView tvName,
            @NonNull FrameLayout toolbarContainer) {
        this.root = root;
        this.rcvStoryList = rcvStoryList;
        this.refreshLayout = refreshLayout;
        this.slideMoveGuideBtn = slideMoveGuideBtn;
        this.slideMoveGuideLottie = slideMoveGuideLottie;
        this.tvName = tvName;
        this.toolbarContainer = toolbarContainer;
        // Assigned from the same argument as slideMoveGuideLottie, so there is no separate lookup
        // for it and both final fields point to one view object.
        this.lottieView = slideMoveGuideLottie;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CateStoryListBinding bind(@NonNull View rootView) {
        // Lookups run as list, refresh layout, guide button, guide animation, name, toolbar
        // container; each nested level is entered only when the previous view was found, so id at
        // the throw below names the first absent one.
        int id = R.id.rcvStoryList;
        RecyclerView rcvStoryList = ViewBindings.findChildViewById(rootView, id);
        if (rcvStoryList != null) {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout != null) {
                id = R.id.slideMoveGuideBtn;
                FrameLayout slideMoveGuideBtn = ViewBindings.findChildViewById(rootView, id);
                if (slideMoveGuideBtn != null) {
                    id = R.id.slideMoveGuideLottie;
                    LottieAnimationView slideMoveGuideLottie = ViewBindings.findChildViewById(rootView, id);
                    if (slideMoveGuideLottie != null) {
                        id = R.id.tvName;
                        TextView tvName = ViewBindings.findChildViewById(rootView, id);
                        if (tvName != null) {
                            id = R.id.toolbarContainer;
                            FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
                            if (toolbarContainer != null) {
                                // The cast requires the tree's root to be a CoordinatorLayout; any
                                // other root type throws ClassCastException here, even after all
                                // six views were found.
                                return new CateStoryListBinding((CoordinatorLayout) rootView, rcvStoryList, refreshLayout,
                                        slideMoveGuideBtn, slideMoveGuideLottie, tvName, toolbarContainer);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing int id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
