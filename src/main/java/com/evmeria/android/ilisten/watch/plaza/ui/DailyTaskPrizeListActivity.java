/*
 * Screen listing the user's prizes from the daily task view model. initView builds a fixed,
 * non-refreshable list with a retry hook and an action button. initData registers for EventBus,
 * attaches two observers for the prize list and prize giving results, then requests the first
 * load. Loads happen only for a logged-in user: at start, on retry, and on a StatusFlag event with
 * state 1. Resuming does not reload. Views come from a per-activity id cache.
 */
package com.evmeria.android.ilisten.watch.plaza.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.plaza.PrizeListObserver;

import app.plaza.adapter.ExpiringPrizeAdapter;

import app.nav.ResourceIds;

import adventure.level.ClickDispatcher;

import plaza.viewmodel.DailyTaskViewModel;

import app.task2.UserSession;

import playback.status.StatusFlag;

import logging.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedHashMap;

public final class DailyTaskPrizeListActivity extends BaseActivity {

    static {
        DEFAULT_PAGE = 0;
    }

    public static final int DEFAULT_PAGE;

    /**
     * Id-to-View memo used by findViewCached.
     */
    public final LinkedHashMap viewCache;
    public final String TAG;

    public final Lazy viewModel$delegate;

    /**
     * Null lookups are not cached. Callers cast and dereference the result, so each id must exist
     * in activity_daily_task_prize.
     */
    public final View findViewCached(int idRes) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(idRes);
        if (view == null) {
            view = this.findViewById(idRes);
            if (view == null) {
                return null;
            }

            cache.put(idRes, view);
        }

        return view;
    }

    /**
     * 奖品列表适配器
     */
    public final Lazy adapter$delegate;

    /** The view model and the prize adapter, as the click handlers read them. */
    public final DailyTaskViewModel getViewModel() {
        return (DailyTaskViewModel) viewModel$delegate.getValue();
    }

    public final ExpiringPrizeAdapter getMAdapter() {
        return (ExpiringPrizeAdapter) adapter$delegate.getValue();
    }

    /** Which branch of the prize list observer a load status takes: only a success (ordinal 0) maps to 1. */
    public static final class WhenMappings {
        public static final int[] statusMapping;

        static {
            // Sized from ResultCodes.values(), so indexing by any status ordinal stays in range.
            int[] mapping = new int[resource.ResultCodes.values().length];
            mapping[0] = 1;
            statusMapping = mapping;
        }
    }

    /**
     * Builds only lazy initializers; the view model lookup waits for first use, after the activity
     * is attached.
     */
    public DailyTaskPrizeListActivity() {
        super();
        viewCache = new LinkedHashMap<>();
        TAG = "DailyTaskPrizeListActivity";
        final class ViewModelInitializer extends Lambda implements Function0 {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ViewModel viewModel = new ViewModelProvider(DailyTaskPrizeListActivity.this).get(DailyTaskViewModel.class);
                return (DailyTaskViewModel) viewModel;
            }
        }
        viewModel$delegate = LazyKt.lazy(new ViewModelInitializer());
        // The shared factory creates a new adapter on first access, so each activity instance gets
        // its own.
        adapter$delegate = LazyKt.lazy(PrizeAdapterFactory.INSTANCE);
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_daily_task_prize);
    }

    /**
     * The title starts as the daily_task_unclaimed string followed by x0. Pull refresh and load
     * more are disabled, so reloads come only from the retry view, events or initData.
     */
    @Override
    public final void initView() {
        ((TextView) this.findViewCached(ResourceIds.taskTitle)).setText(this.getString(R.string.daily_task_unclaimed) + "x0");
        ((AppCompatTextView) this.findViewCached(ResourceIds.iv_btn_action)).setOnClickListener(new ClickDispatcher(20, this));
        ((RecyclerView) this.findViewCached(ResourceIds.mRecyclerView)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) this.findViewCached(ResourceIds.mRecyclerView)).setAdapter((ExpiringPrizeAdapter) this.adapter$delegate.getValue());
        ((SmartRefreshLayout) this.findViewCached(ResourceIds.refreshLayout)).setEnableRefresh(false);
        ((SmartRefreshLayout) this.findViewCached(ResourceIds.refreshLayout)).setEnableLoadMore(false);
        ((RefreshView) this.findViewCached(ResourceIds.mRefreshView)).setOnRetryListener(new RefreshView.OnRetryListener() {
            @Override
            public final void onRetry() {
                // Retry goes through loadPrizes, so it does nothing when logged out.
                loadPrizes();
            }
        });
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        ((DailyTaskViewModel) this.viewModel$delegate.getValue()).prizeListLive.observe(this, new PrizeListObserver(this, 0));
        ((DailyTaskViewModel) this.viewModel$delegate.getValue()).prizeGiveLive.observe(this, new PrizeListObserver(this, 1));
        // The observers are attached first. This is the one automatic load, since onResume does
        // not request another.
        this.loadPrizes();
    }

    /**
     * Without a logged-in user nothing is requested and the list stays as it is.
     */
    public final void loadPrizes() {
        if (UserSession.isLoggedIn()) {
            ((DailyTaskViewModel) this.viewModel$delegate.getValue()).prizeListTrigger.setValue("1");
        }
    }

    /**
     * Delivered on the main thread. Only a logged-in user with event state 1 triggers loadPrizes;
     * other events are just logged.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(StatusFlag event) {
        boolean shouldRefresh = true;
        String message = "UpdateUserInfoEvent, event=" + event;
        Object[] args = new Object[0];
        Logger.debug(this.TAG, message, args);
        if (UserSession.isLoggedIn()) {
            if (event.state != 1) {
                shouldRefresh = false;
            }

            if (shouldRefresh) {
                this.loadPrizes();
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops delivery to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
