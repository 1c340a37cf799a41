/*
 * Shows a vertical list of menu entries for the menu key watch_bk_source_task. initData subscribes
 * to the view model's menu-list LiveData, wrapping ShellMenuResultHandler in a CallbackObserver,
 * and then sets the key. The view model and the adapter are both created lazily on first use, and
 * the adapter gets a ShellMenuItemClickListener bound to this activity. Views are looked up
 * through a per-instance cache keyed by resource id.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import app.mine.CallbackObserver;
import app.mine.ShellMenuResultHandler;

import app.mine.adapter.ShellAdapter;

import app.history.ShellLittleMenuViewModel;

import app.nav.ResourceIds;

public final class ShellLittleMenuActivity extends BaseActivity {
    public static final int UNSET_VALUE = 0;


    /**
     * Resolved on the first getValue through ViewModelProvider, so the same view model instance
     * survives configuration changes while the activity's ViewModelStore lives.
     */
    public final Lazy viewModel = LazyKt.lazy(new InitializerViewModel(this));
    /**
     * Built on first access in initViews. Its click listener holds a reference back to this
     * activity.
     */
    public final Lazy adapter = LazyKt.lazy(new InitializerAdapter(this));
    /**
     * Maps each view id to the View found for it. Only findCachedView fills it, and ids that are
     * not found are not stored.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * The observer is registered before the menu key is set, so any list the key change produces
     * arrives at an observer that is already live.
     */
    @Override
    public final void initData(android.os.Bundle savedInstanceState) {
        ((ShellLittleMenuViewModel) viewModel.getValue()).getLiveMenuListData().observe(this, new CallbackObserver(new ShellMenuResultHandler(this), 2));
        ((ShellLittleMenuViewModel) viewModel.getValue()).getMenuKey().setValue("watch_bk_source_task");
    }

    /**
     * Orientation 1 with reverseLayout false gives a top-to-bottom vertical list.
     */
    @Override
    public final void initViews() {
        ((RecyclerView)findCachedView(ResourceIds.mRecyclerView)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView)findCachedView(ResourceIds.mRecyclerView)).setAdapter((ShellAdapter) adapter.getValue());
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_shell_little);
    }

    /**
     * Returns the cached view for id i, or else looks it up with findViewById and caches it if
     * found. It returns null when the id is absent from the current layout, so callers that cast
     * and dereference the result need the id to exist after setContentView.
     */
    public final View findCachedView(int i) {
        View view = (View)viewCache.get(i);
        if (view == null) {
            View found;
            if ((found = findViewById(i)) != null) {
                viewCache.put(i, found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        // The child views are cleared after super.onDestroy(), and the RecyclerView is reached
        // through the cache.
        super.onDestroy();
        ((RecyclerView)findCachedView(ResourceIds.mRecyclerView)).removeAllViews();
        ((RecyclerView)findCachedView(ResourceIds.mRecyclerView)).removeAllViewsInLayout();
    }

    /**
     * Initializer for the viewModel Lazy. Lambda(0) marks it as taking no arguments.
     */
    private static final class InitializerViewModel extends Lambda implements Function0 {
        private final ShellLittleMenuActivity activity;

        InitializerViewModel(ShellLittleMenuActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public final Object invoke() {
            ViewModel model = new ViewModelProvider(activity).get(ShellLittleMenuViewModel.class);
            // Throws with that message if the provider returned null.
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).get(T::class.java)");
            return (ShellLittleMenuViewModel) model;
        }
    }

    /**
     * Initializer for the adapter Lazy. Lazy runs it at most once, so only one listener and one
     * adapter are ever made per activity.
     */
    private static final class InitializerAdapter extends Lambda implements Function0 {
        private final ShellLittleMenuActivity activity;

        InitializerAdapter(ShellLittleMenuActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public final Object invoke() {
            ShellMenuItemClickListener listener = new ShellMenuItemClickListener(activity);
            return new ShellAdapter(activity, listener);
        }
    }

}
