/*
 * Creates the hot-ranking screen's binding when asked for it. It inflates the layout without a
 * parent, checks the required child views by id in a fixed order, wraps the root, RecyclerView and
 * collapsing toolbar in a HotRankingBinding and sets the root as the activity's content view.
 * HotRankingListActivity wraps it in LazyKt.lazy, so all of this runs once, on the first access to
 * the binding.
 */
package com.evmeria.android.ilisten.watch.story.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.viewbinding.ViewBindings;

import databinding.HotRankingBinding;

import kotlin.jvm.functions.Function0;

import app.view.ViewInflater;

import kotlin.jvm.internal.Lambda;

public final class BindingInitializer extends Lambda implements Function0 {
    public final AppCompatActivity activity;

    @Override
    public final Object invoke() {
        // attachToRoot is false and there is no parent; the root is later cast to
        // CoordinatorLayout, so the layout's root must be one.
        View inflate = ViewInflater.inflate(this.activity, "layoutInflater", R.layout.activity_hot_ranking_list, null, false);
        // i always holds the id being checked, so on failure it names the first missing view, e.g.
        // a missing app bar leaves i at story_cate_appBarLayout.
        int i = R.id.rvHotStoryList;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rvHotStoryList);
        if (recyclerView != null) {
            i = R.id.story_cate_appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(inflate, R.id.story_cate_appBarLayout);
            if (appBarLayout != null) {
                i = R.id.story_cate_toolbar;
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(inflate, R.id.story_cate_toolbar);
                if (collapsingToolbarLayout != null) {
                    i = R.id.tvTitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvTitle);
                    if (textView != null) {
                        HotRankingBinding hotRankingBinding = new HotRankingBinding((CoordinatorLayout) inflate, recyclerView, collapsingToolbarLayout);
                        // Setting the content view is a side effect of the first getValue() on the
                        // binding lazy.
                        this.activity.setContentView(hotRankingBinding.root);
                        return hotRankingBinding;
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/name" form, which goes into the exception
        // message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public BindingInitializer(AppCompatActivity appCompatActivity) {
        super(0);
        this.activity = appCompatActivity;
    }
}
