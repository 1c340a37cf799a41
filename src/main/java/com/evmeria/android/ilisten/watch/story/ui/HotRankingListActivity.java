package com.evmeria.android.ilisten.watch.story.ui;

import app.story.category.HotRankingAdapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HotRankingInitViewModelContinuation;

import com.evmeria.android.ilisten.watch.core.BaseActivity;

import common.Analytics;

import app.core2.AppHelper;

import coroutine.Launcher;

import databinding.HotRankingBinding;

import functions.Function0;

import internal.Lambda;
import internal.Reflection;

import ui.loading.LoadingLayoutHelper;

import runtime.Extensions;
import app.daddy.support.Lazy;
import runtime.LazyValue;

import app.story.viewmodel.HotRankingListJob;
import app.story.viewmodel.HotRankingViewModel;

import vo.RankingItem;

import java.util.LinkedHashMap;

/**
 * Lists rankings. Tapping one opens HotAudioRankingListActivity with its title, list type and work
 * type.
 */
public final class HotRankingListActivity extends BaseActivity implements HotRankingAdapter.OnRankingClickListener {
    public static final int DEFAULT_VALUE = 0;
    public final Lazy binding;
    public final LazyValue listAdapterLazy;
    public String parentId;
    public final LazyValue rankingAdapterLazy;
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
        // The view model is scoped to this activity's store and built with its default factory on
        // first getValue.
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(HotRankingViewModel.class), new ViewModelStoreProvider(this), viewModelFactoryProvider);
        // The first read of the binding inflates the layout and also sets it as the content view.
        this.binding = Extensions.lazy(new BindingInitializer(this));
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
        this.listAdapterLazy = new LazyValue(new ListAdapterFactory());
        final class RankingAdapterFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                HotRankingAdapter hotRankingAdapter = new HotRankingAdapter();
                // Ranking taps on the adapter are routed to onRankingClick.
                hotRankingAdapter.listener = HotRankingListActivity.this;
                return hotRankingAdapter;
            }

            public RankingAdapterFactory() {
                super(0);
            }
        }
        this.rankingAdapterLazy = new LazyValue(new RankingAdapterFactory());
    }

    @Override
    public final void initData(Bundle bundle) {
        // Missing extras stay null and are passed to the list job unchanged.
        this.parentId = getIntent().getStringExtra("parent");
        this.rankingListId = getIntent().getStringExtra("rankinglist");
        // The lifecycle continuation is started before the list job is launched.
        Analytics.lifecycleScope(this).j(new HotRankingInitViewModelContinuation(this, null));
        HotRankingViewModel hotRankingViewModel = (HotRankingViewModel) this.viewModel.getValue();
        String parent = this.parentId;
        String rankingList = this.rankingListId;
        Launcher.launch(Analytics.viewModelScope(hotRankingViewModel), null, 0, new HotRankingListJob(hotRankingViewModel, parent, rankingList, null), 3);
    }

    @Override
    public final void initLayout() {
        // Reading the binding here triggers inflation, which already sets the content view once
        // before this call.
        setContentView(((HotRankingBinding) this.binding.getValue()).root);
    }

    @Override
    public final void initView() {
        RecyclerView recyclerView = ((HotRankingBinding) this.binding.getValue()).rvHotStoryList;
        AppHelper.initNetwork();
        recyclerView.setLayoutManager(new GridLayoutManager(2));
        recyclerView.setAdapter((HotRankingAdapter) this.rankingAdapterLazy.getValue());
    }

    @Override
    public final void onRankingClick(RankingItem rankingItem) {
        String str = rankingItem.title;
        String str2 = rankingItem.toplistType;
        String str3 = rankingItem.workType;
        Intent intent = new Intent(this, HotAudioRankingListActivity.class);
        intent.putExtra("title", str);
        intent.putExtra("toplist_type", str2);
        intent.putExtra("work_type", str3);
        startActivity(intent);
    }
}
