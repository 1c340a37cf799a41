/*
 * Shows search results for one keyword and object type taken from the launching intent. initData
 * reads both extras, puts the keyword in the header text, starts the SearchResultCollect collector
 * for the started lifecycle, then asks for the first page through loadSearchResults(true). That
 * method launches SearchAudioListContinuation in the view model's scope. TimeSearchResultCallback,
 * set as the loading helper's launcher, also calls loadSearchResults(true). A tapped item is
 * opened by turning its extra string into a route.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ObjUtil;
import kotlinx.coroutines.BuildersKt;
import app.time.flow.DispatchingListener;
import app.time.flow.SearchResultCollect;
import app.time.flow.TimeClickListener;
import app.ui.binding.SearchResultBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import ui.loading.LoadingLayoutHelper;
import app.router.Router;
import app.router.SchemeHandler;
import kotlin.jvm.internal.Reflection;
import app.search.ItemListAdapter;
import util.ToastUtils;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import analytics.Analytics;
import time.viewmodel.coroutines.SearchAudioListContinuation;
import viewmodel.TimeSearchViewModel;
import app.vo.PositionedContent;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import java.util.Objects;

public final class TimeSearchResultActivity extends BaseActivity implements ItemListAdapter.OnItemClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Resolved on the first getValue from this activity's ViewModelStore and default factory, so
     * the same TimeSearchViewModel serves every load.
     */
    public final ViewModelLazy<TimeSearchViewModel> viewModel = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(TimeSearchViewModel.class),
            () -> {
                ViewModelStore viewModelStore = getViewModelStore();
                return viewModelStore;
            },
            () -> {
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                return factory;
            }
    );
    /**
     * The first getBinding call inflates the layout and also makes it the content view.
     */
    private final Lazy<SearchResultBinding> binding = LazyKt.lazy(() -> {
        LayoutInflater layoutInflater = getLayoutInflater();
        SearchResultBinding inflate = SearchResultBinding.inflate(layoutInflater);
        setContentView(inflate.getRoot());
        return inflate;
    });

    /**
     * Null until initData runs; loadSearchResults rejects a null keyword, so it must not be called
     * earlier.
     */
    public String keyword;
    /**
     * Object type passed to ObjUtil.typeName; the intent default in initData is the same 4.
     */
    public int objType = 4;
    /**
     * Built over refreshLayout on the first getTracker call; its launcher calls
     * loadSearchResults(true) on this activity.
     */
    private final kotlin.Lazy<LoadingLayoutHelper> tracker = LazyKt.lazy(() -> {
        LoadingLayoutHelper.Builder builder = new LoadingLayoutHelper.Builder(getBinding().refreshLayout);
        builder.launcher = new TimeSearchResultCallback(this);
        return builder.build();
    });

    public final kotlin.Lazy<ItemListAdapter> adapter = LazyKt.lazy(() -> {
        ItemListAdapter itemListAdapter = new ItemListAdapter();
        itemListAdapter.listener = this;
        return itemListAdapter;
    });

    @Override
    public final void initData(Bundle bundle) {
        String stringExtra = getIntent().getStringExtra("keyword");
        // A missing extra becomes an empty string, so the search still runs and the later
        // requireNonNull passes.
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.keyword = stringExtra;
        int intExtra = getIntent().getIntExtra("objType", 4);
        this.objType = intExtra;
        getBinding().searchWordText.setText(this.keyword);
        // Registered before the first load is launched.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new SearchResultCollect(this, null));
        loadSearchResults(true);
    }

    @Override
    public final void initView() {
        RecyclerView recyclerView = getBinding().resultList;
        recyclerView.setAdapter(adapter.getValue());
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        getBinding().refreshLayout.setOnLoadMoreListener(new DispatchingListener(1, this));

        getBinding().speechIcon.setVisibility(View.INVISIBLE);
        getBinding().noResultLayout.setOnClickListener(new TimeClickListener(5, this));
    }

    @Override
    public final void initLayout() {
        setContentView(getBinding().root);
    }

    public final void loadSearchResults(boolean isRefresh) {
        TimeSearchViewModel value = viewModel.getValue();
        String typeName = ObjUtil.typeName(this.objType);
        String str = this.keyword;
        // Throws NullPointerException if initData has not yet set keyword.
        Objects.requireNonNull(str);
        // The coroutine is tied to the view model's scope rather than the activity, so a
        // configuration change does not cancel it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(value), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new SearchAudioListContinuation(isRefresh, value, str, typeName, null));
    }

    @Override
    public final void onItemClick(PositionedContent itemData) {
        // Items without an extra link can't be routed, so the tap ends here.
        if (itemData.extra == null || itemData.extra.length() == 0) {
            if (TextUtils.equals("release", "debug")) {
                ToastUtils.showToast(this, getString(R.string.err_recommend_param_null), 0);
            }
            return;
        }
        // A null handler means the router found no match for the link, and nothing opens.
        SchemeHandler schemeHandler = Router.fromUrl(itemData.extra);
        if (schemeHandler != null) {
            // Analytics.source is set before open runs, so it already holds this value while the
            // handler works.
            Analytics.source = "homePage";
            schemeHandler.open(this);
        } else if (TextUtils.equals("release", "debug")) {
            ToastUtils.showMessage(getString(R.string.main_tips_will_open));
        }
    }

    public final SearchResultBinding getBinding() {
        return binding.getValue();
    }

    public final LoadingLayoutHelper getTracker() {
        return tracker.getValue();
    }
}
