/*
 * Shows hot rankings in a two-column grid and opens an audio ranking screen for a tapped entry.
 * The constructor only sets up lazies: the view model through ViewModelLazy with the store and
 * factory providers, the binding through BindingInitializer, a loading helper around the list with
 * HotRankingLoader as its launcher, and the ranking adapter with this activity as listener.
 * initData reads the "parent" and "rankinglist" extras, queues a lifecycle-bound continuation and
 * launches the list fetch in the view model scope.
 */
package com.evmeria.android.ilisten.watch.story.ui;

import app.story.category.HotRankingAdapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HotRankingInitViewModelContinuation;

import com.evmeria.android.ilisten.watch.core.BaseActivity;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.LifecycleOwnerKt;

import app.core2.AppHelper;

import kotlinx.coroutines.BuildersKt;
import databinding.HotRankingBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ui.loading.LoadingLayoutHelper;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Lazy;

import app.story.viewmodel.HotRankingListJob;
import app.story.viewmodel.HotRankingViewModel;

import app.bean.RankingItem;

import java.util.LinkedHashMap;

public final class HotRankingListActivity extends BaseActivity implements HotRankingAdapter.OnRankingClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The first getValue() on this lazy inflates the layout and also sets it as the content view.
     */
    public final Lazy binding;
    public final Lazy listAdapterLazy;
    /**
     * Filled from the "parent" extra in initData; it is null when the extra is absent and is
     * passed to the fetch as is.
     */
    public String parentId;
    public final Lazy rankingAdapterLazy;
    public String rankingListId;
    public final ViewModelLazy viewModel;

    static {
        new Companion();
    }

    public static final class Companion {
        public Companion() {
        }
    }

    public HotRankingListActivity() {
        new LinkedHashMap();
        ViewModelFactoryProvider viewModelFactoryProvider = new ViewModelFactoryProvider(this);
        // ViewModelLazy resolves on its first getValue() from this activity's store and default
        // factory, so the same view model is kept across configuration changes.
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(HotRankingViewModel.class), new ViewModelStoreProvider(this), viewModelFactoryProvider);
        this.binding = LazyKt.lazy(new BindingInitializer(this));
        // Builds the loading helper around the list; invoking it forces the binding lazy, so the
        // layout is inflated if it was not already.
        final class ListAdapterFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                LoadingLayoutHelper.Builder builder;
                HotRankingListActivity hotRankingListActivity = HotRankingListActivity.this;
                RecyclerView recyclerView = ((HotRankingBinding) hotRankingListActivity.binding.getValue()).rvHotStoryList;
                builder = new LoadingLayoutHelper.Builder(recyclerView);
                builder.launcher = new HotRankingLoader(hotRankingListActivity);
                return builder.build();
            }

            public ListAdapterFactory() {
                super(0);
            }
        }
        this.listAdapterLazy = LazyKt.lazy(new ListAdapterFactory());
        final class RankingAdapterFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                HotRankingAdapter hotRankingAdapter = new HotRankingAdapter();
                // The adapter reports taps back to this activity through onRankingClick.
                hotRankingAdapter.listener = HotRankingListActivity.this;
                return hotRankingAdapter;
            }

            public RankingAdapterFactory() {
                super(0);
            }
        }
        this.rankingAdapterLazy = LazyKt.lazy(new RankingAdapterFactory());
    }

    @Override
    public final void initData(Bundle bundle) {
        this.parentId = getIntent().getStringExtra("parent");
        this.rankingListId = getIntent().getStringExtra("rankinglist");
        // launchWhenStarted holds the continuation until the activity is at least STARTED.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new HotRankingInitViewModelContinuation(this));
        HotRankingViewModel hotRankingViewModel = (HotRankingViewModel) this.viewModel.getValue();
        String parent = this.parentId;
        String rankingList = this.rankingListId;
        // The fetch runs in the view model's scope and gets the two ids exactly as read, including
        // null.
        BuildersKt.launch(ViewModelKt.getViewModelScope(hotRankingViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HotRankingListJob(hotRankingViewModel, parent, rankingList, null));
    }

    @Override
    public final void initLayout() {
        setContentView(((HotRankingBinding) this.binding.getValue()).root);
    }

    @Override
    public final void initViews() {
        RecyclerView recyclerView = ((HotRankingBinding) this.binding.getValue()).rvHotStoryList;
        AppHelper.initNetwork();
        // Two-column grid; the adapter lazy is created on this first access.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter((HotRankingAdapter) this.rankingAdapterLazy.getValue());
    }

    public final LoadingLayoutHelper getLoadingHelper() {
        return (LoadingLayoutHelper) this.listAdapterLazy.getValue();
    }

    public final HotRankingAdapter getRankingAdapter() {
        return (HotRankingAdapter) this.rankingAdapterLazy.getValue();
    }

    public final HotRankingBinding getBinding() {
        return (HotRankingBinding) this.binding.getValue();
    }

    public final HotRankingViewModel getViewModel() {
        return (HotRankingViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onRankingClick(RankingItem rankingItem) {
        String str = rankingItem.title;
        String str2 = rankingItem.type;
        String str3 = rankingItem.workType;
        // The title, type and work type go under "title", "toplist_type" and "work_type"; a null
        // field becomes a null extra.
        Intent intent = new Intent(this, HotAudioRankingListActivity.class);
        intent.putExtra("title", str);
        intent.putExtra("toplist_type", str2);
        intent.putExtra("work_type", str3);
        startActivity(intent);
    }
}
