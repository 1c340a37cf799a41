/*
 * Plain holder for the hot ranking screen's root, story list and collapsing toolbar; the views are
 * passed in through the public constructor and stored as given, with no lookup or check here.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding of activity_hot_ranking_list (story.ui.BindingInitializer inflates and checks it).
 */
public final class HotRankingBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final RecyclerView rvHotStoryList;
    @NonNull
    public final CollapsingToolbarLayout toolbarContainer;

    /**
     * The NonNull annotations are hints for tools; nothing in this constructor rejects a null
     * argument.
     */
    public HotRankingBinding(@NonNull CoordinatorLayout root, @NonNull RecyclerView rvHotStoryList,
            @NonNull CollapsingToolbarLayout toolbarContainer) {
        this.root = root;
        this.rvHotStoryList = rvHotStoryList;
        this.toolbarContainer = toolbarContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
