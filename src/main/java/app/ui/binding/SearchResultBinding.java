/*
 * Binds a search-results screen rooted at a CoordinatorLayout: a SmartRefreshLayout with the
 * result RecyclerView, a no-result layout and group, a no-data text, a separator, a guess-you-like
 * text, the search word text and a speech icon. inflate checks the footer first with its own early
 * throw, then walks the remaining ids in order and throws with the first missing id's name. The
 * search icon, footer and app bar are required but not passed in; the constructor fetches the app
 * bar again from the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evmeria.android.ilisten.watch.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class SearchResultBinding implements ViewBinding {
    /**
     * From id seprate_line; held as a plain View, not as a widget subclass.
     */
    @NonNull
    public final View separator;

    /**
     * From group_result_none, a ConstraintLayout Group that sets visibility for the views it
     * references together.
     */
    @NonNull
    public final Group noResultGroup;

    /**
     * From iv_search_speech; inflate checks the plain iv_search icon but does not keep it.
     */
    @NonNull
    public final ImageView speechIcon;

    @NonNull
    public final ConstraintLayout noResultLayout;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView guessLikeText;
    /**
     * From search_story_no_data; guessLikeText and searchWordText come from tv_guess_like and
     * tv_search_word.
     */
    @NonNull
    public final TextView noDataText;
    @NonNull
    public final TextView searchWordText;
    @NonNull
    public final CoordinatorLayout root;
    /** The search_appBar that inflate checks for; its scroll flags follow whether results show. */
    @NonNull
    public final AppBarLayout appBar;

    /**
     * Parameters follow inflate's lookup order, which differs from field order: the View separator
     * sits between the no-data text and the guess-like text.
     */
    public SearchResultBinding(@NonNull CoordinatorLayout root, @NonNull Group noResultGroup, @NonNull ImageView speechIcon, @NonNull ConstraintLayout constraintLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView resultList, @NonNull TextView textView, @NonNull View view, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = root;
        // The app bar is looked up from the root, so a root passed here must contain
        // R.id.search_appBar; inflate verified this before constructing.
        this.appBar = root.findViewById(R.id.search_appBar);
        this.noResultGroup = noResultGroup;
        this.speechIcon = speechIcon;
        this.noResultLayout = constraintLayout;
        this.refreshLayout = refreshLayout;
        this.resultList = resultList;
        this.noDataText = textView;
        this.separator = view;
        this.guessLikeText = textView2;
        this.searchWordText = textView3;
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.activity_search_result_layout, null, false);
        int i = R.id.footer;
        // Unlike the later checks, the footer test throws at once; the shared throw at the end
        // covers every other missing id.
        if (((ClassicsFooter) ViewBindings.findChildViewById(inflate, i)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        i = R.id.group_result_none;
        Group group = (Group) ViewBindings.findChildViewById(inflate, i);
        if (group != null) {
            // iv_search only has to exist; its view is not kept.
            i = R.id.iv_search;
            if (((ImageView) ViewBindings.findChildViewById(inflate, i)) != null) {
                i = R.id.iv_search_speech;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                if (imageView2 != null) {
                    i = R.id.no_search_story_layout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i);
                    if (constraintLayout != null) {
                        i = R.id.refreshLayout;
                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(inflate, i);
                        if (smartRefreshLayout != null) {
                            i = R.id.rvSearchResultList;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
                            if (recyclerView != null) {
                                // The app bar is checked here but not kept; the constructor looks
                                // it up again by the same id.
                                i = R.id.search_appBar;
                                if (((AppBarLayout) ViewBindings.findChildViewById(inflate, i)) != null) {
                                    i = R.id.search_story_no_data;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                                    if (textView != null) {
                                        i = R.id.seprate_line;
                                        View separatorView = ViewBindings.findChildViewById(inflate, i);
                                        if (separatorView != null) {
                                            i = R.id.tv_guess_like;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                            if (textView2 != null) {
                                                i = R.id.tv_search_word;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                if (textView3 != null) {
                                                    // Casts the root to CoordinatorLayout only after all
                                                    // lookups have succeeded; another root type throws
                                                    // ClassCastException here.
                                                    return new SearchResultBinding((CoordinatorLayout) inflate, group, imageView2, constraintLayout, smartRefreshLayout, recyclerView, textView, separatorView, textView2, textView3);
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
        // Reached from any failed lookup after the footer; i holds that id, which is turned into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }


    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
