/*
 * Shows the search start screen for one content type: a fixed hint in the search box and a grid of
 * suggested items from TimeSearchStartViewModel. initData takes the type id from the intent,
 * starts the SearchStartCollect collector for the started lifecycle and calls loadResults.
 * loadResults launches TimeSearchStartListLoader in the view model's scope. The same loadResults
 * runs again from onChangeClick and from TimeSearchStartCallback, the loading helper's launcher,
 * so every load uses the current id. A tapped item is opened through the route in its extra
 * string.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ObjUtil;
import kotlinx.coroutines.BuildersKt;
import app.time.flow.SearchStartCollect;
import app.time.flow.TimeClickListener;
import layouts.SearchStartBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import ui.loading.LoadingLayoutHelper;
import app.router.Router;
import app.router.SchemeHandler;
import kotlin.jvm.internal.Reflection;
import app.search.SearchStartAdapter;
import util.ToastUtils;
import app.view.ViewInflater;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import analytics.Analytics;
import time.viewmodel.coroutines.TimeSearchStartListLoader;
import viewmodel.TimeSearchStartViewModel;
import app.vo.PositionedContent;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

public final class TimeSearchStartActivity extends BaseActivity implements SearchStartAdapter.ItemClickListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created on the first getValue from this activity's store and default factory, so the same
     * view model serves every loadResults call.
     */
    public final ViewModelLazy<TimeSearchStartViewModel> viewModel = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(TimeSearchStartViewModel.class),
            () -> {
                ViewModelStore viewModelStore = getViewModelStore();
                return viewModelStore;
            },
            () -> {
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                return factory;
            }
    );

    // Inflates the layout and binds its required child views, failing on the first missing one.
    public final Lazy<SearchStartBinding> binding = LazyKt.lazy(() -> {
        // Inflated without a parent; the root becomes the content view only after every required
        // child is found.
        View view = ViewInflater.inflate(this, "layoutInflater", R.layout.activity_tim_search_start, null, false);
        // i holds the ID being checked, so the exception names the first missing view. For
        // example, if ivSearch and leftLine exist but rvSearchResultList does not, i is
        // rvSearchResultList when the throw runs.
        int i = R.id.ivSearch;
        // ivSearch and leftLine are only checked for presence and are not stored in the binding.
        if (ViewBindings.findChildViewById(view, R.id.ivSearch) != null) {
            i = R.id.leftLine;
            if (ViewBindings.findChildViewById(view, R.id.leftLine) != null) {
                i = R.id.rvSearchResultList;
                RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvSearchResultList);
                if (resultList != null) {
                    i = R.id.searchCL;
                    ConstraintLayout searchLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.searchCL);
                    if (searchLayout != null) {
                        i = R.id.tvSearchWord;
                        TextView searchWordText = (TextView) ViewBindings.findChildViewById(view, R.id.tvSearchWord);
                        if (searchWordText != null) {
                            // The root is cast to ConstraintLayout, so a layout with another root
                            // type would throw ClassCastException here.
                            ConstraintLayout root = (ConstraintLayout) view;
                            SearchStartBinding bind = new SearchStartBinding(root, resultList, searchLayout, searchWordText);
                            setContentView(root);
                            return bind;
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, which goes into the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    });
    /**
     * Type id that defaults to 4; initData replaces it from the intent extra, using the same
     * default.
     */
    public int id = 4;

    /**
     * Built over resultList on the first getTracker call; its launcher calls loadResults again.
     */
    private final kotlin.Lazy<LoadingLayoutHelper> tracker = LazyKt.lazy(() -> {
        LoadingLayoutHelper.Builder builder = new LoadingLayoutHelper.Builder(((SearchStartBinding) binding.getValue()).resultList);
        builder.launcher = new TimeSearchStartCallback(this);
        return builder.build();
    });

    public final kotlin.Lazy<SearchStartAdapter> adapter = LazyKt.lazy(() -> {
        SearchStartAdapter searchStartAdapter = new SearchStartAdapter();
        searchStartAdapter.listener = this;
        return searchStartAdapter;
    });

    @Override
    public final void initData(Bundle bundle) {
        // Read before loadResults, which uses this id for both the type name and the loader.
        this.id = getIntent().getIntExtra("id", 4);
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new SearchStartCollect(this, null));
        loadResults();
    }

    @Override
    public final void initView() {
        Lazy<SearchStartBinding> binding2 = binding;
        ((SearchStartBinding) binding2.getValue()).searchWordText.setText(getString(R.string.tim_search_hide));
        RecyclerView recyclerView = ((SearchStartBinding) binding2.getValue()).resultList;
        // Six spans per row: full-row items use all 6 and the others take 2. So three ordinary
        // items share a row, and a type -1 item followed by three others fills two rows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Items of type -1 and 12 take the whole row.
            @Override
            public final int getSpanSize(int i) {
                // Reads the adapter's current list directly, so the positions the grid asks about
                // must exist in that list.
                return (((SearchStartAdapter) adapter.getValue()).getCurrentList().get(i).itemType == -1 || ((SearchStartAdapter) adapter.getValue()).getCurrentList().get(i).itemType == 12) ? 6 : 2;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The layout manager and the list share the same lazy adapter instance, which is the one
        // getSpanSize reads.
        recyclerView.setAdapter(adapter.getValue());
        ((SearchStartBinding) binding2.getValue()).searchLayout.setOnClickListener(new TimeClickListener(6, this));
    }

    @Override
    public final void initLayout() {
        // If this is the first access, the binding's lazy init has already set this same root just
        // before this call.
        setContentView(((SearchStartBinding) binding.getValue()).root);
    }

    public final void loadResults() {
        TimeSearchStartViewModel viewModel2 = viewModel.getValue();
        int id = this.id;
        // The int id reaches the loader twice: once converted by ObjUtil.typeName and once as the
        // raw value.
        String typeName = ObjUtil.typeName(id);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new TimeSearchStartListLoader(viewModel2, typeName, null, id, null));
    }

    @Override
    public final void onChangeClick() {
        // Reloads with the same id and type name as the previous load.
        loadResults();
    }

    @Override
    public final void onItemClick(PositionedContent positionedContent) {
        // Items without an extra link can't be routed, so the tap ends here.
        if (positionedContent.extra == null || positionedContent.extra.length() == 0) {
            if (TextUtils.equals("release", "debug")) {
                ToastUtils.showToast(this, getString(R.string.err_recommend_param_null), 0);
            }
            return;
        }
        // A null handler means the router returned no match, and nothing opens.
        SchemeHandler schemeHandler = Router.fromUrl(positionedContent.extra);
        if (schemeHandler != null) {
            Analytics.source = "homePage";
            schemeHandler.open(this);
        } else if (TextUtils.equals("release", "debug")) {
            ToastUtils.showMessage(getString(R.string.main_tips_will_open));
        }
    }

    public final LoadingLayoutHelper getTracker() {
        return tracker.getValue();
    }
}
