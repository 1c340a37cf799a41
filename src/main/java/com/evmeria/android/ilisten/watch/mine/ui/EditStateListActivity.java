/*
 * Shows a two-column grid from UserStateAdapter, fed by the shared EditUserInfoViewModel.
 * initLayout sets the layout, and initViews hides the header views and wires the grid, retry and
 * load-more. initData sends an analytics event, registers the member-info and play-state-list
 * observers and starts loading by setting the play-state trigger to 1. Retry sets the trigger to 1
 * again to repeat that load.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import app.daddy.support.DaddyHelper;
import kotlin.Lazy;
import kotlin.LazyKt;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import adventure.level.SwitchObserver;

import app.mine.ListResultHandler;
import app.mine.StateListHandler;
import app.mine.adapter.UserStateAdapter;
import app.history.EditUserInfoViewModel;
import app.nav.ResourceIds;
import app.core2.AppHelper;

import analytics.EventBuilder;
import tracking.EventSender;

import account.qrcode.QrObserver;

import java.util.LinkedHashMap;

public final class EditStateListActivity extends BaseActivity {

    /**
     * Resource id to view map filled by findViewCached.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Created on the first getViewModel call; ViewModelProvider scoped to this activity returns
     * the same EditUserInfoViewModel each time.
     */
    public final Lazy viewModel$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new ViewModelProvider(EditStateListActivity.this).get(EditUserInfoViewModel.class);
        }
    });

    public boolean initialized;

    /**
     * Created on the first getAdapter call, with its item click listener bound to this activity.
     */
    public final Lazy adapter$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new UserStateAdapter(EditStateListActivity.this, new StateListItemClickListener(EditStateListActivity.this));
        }
    });

    public EditStateListActivity() {
        initialized = true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Passing null as value means the event goes out with only refer=state and no result
        // field.
        trackEvent("mine_state", "state", (String) null);
        // The handlers receive the member-info result and the play-state list through QrObserver,
        // bound to this activity's lifecycle.
        getViewModel().getMemberInfoResult().observe(this, new QrObserver(new StateListHandler(this), 22));
        getViewModel().getPlayStateListData().observe(this, new QrObserver(new ListResultHandler(this), 23));
        ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.ing);
        // Loading is shown first; setting the trigger to 1 is what requests the list from the view
        // model.
        getViewModel().getPlayStateTrigger().setValue(1);
    }

    @Override
    public void initViews() {
        // Hides the label, icon and title header views of the shared layout.
        View textView = findViewCached(ResourceIds.tv_label);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_label");
        DaddyHelper.hideView(textView);
        textView = findViewCached(ResourceIds.iv_news_type_img);
        Intrinsics.checkNotNullExpressionValue(textView, "iv_news_type_img");
        DaddyHelper.hideView(textView);
        textView = findViewCached(ResourceIds.tv_news_type);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_news_type");
        DaddyHelper.hideView(textView);
        RecyclerView recyclerView = (RecyclerView) findViewCached(ResourceIds.mRecyclerView);
        AppHelper.getContext();
        // Two-column grid with pull-to-refresh off and load-more on.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) findViewCached(ResourceIds.mRecyclerView)).setAdapter(getAdapter());
        ((SmartRefreshLayout) findViewCached(ResourceIds.refreshLayout)).setEnableRefresh(false);
        ((SmartRefreshLayout) findViewCached(ResourceIds.refreshLayout)).setEnableLoadMore(true);
        ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setOnRetryListener(new RefreshView.OnRetryListener() {
            @Override
            public void onRetry() {
                ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.ing);
                // Retry puts the refresh view back into loading and sets the trigger to 1 again,
                // repeating the request from initData.
                getViewModel().getPlayStateTrigger().setValue(1);
            }
        });
        ((SmartRefreshLayout) findViewCached(ResourceIds.refreshLayout)).setOnLoadMoreListener(new SwitchObserver(12, this));
    }

    /**
     * Builds the same event for both senders with refer fixed to state; result is added only for a
     * non-null, non-empty value.
     */
    public final void trackEvent(String eventName, String key, String value) {
        EventBuilder builder = new EventBuilder(this, eventName, "1");
        builder.putString("refer", "state");
        if (value != null && value.length() != 0) {
            builder.putString("result", value);
        }
        builder.send(false);
        EventSender analytics = new EventSender(this, eventName);
        analytics.putString("refer", "state");
        if (value != null && value.length() != 0) {
            analytics.putString("result", value);
        }
        analytics.send();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_news_subpage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((RecyclerView) findViewCached(ResourceIds.mRecyclerView)).removeAllViews();
        ((RecyclerView) findViewCached(ResourceIds.mRecyclerView)).removeAllViewsInLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns the cached view or falls back to findViewById, caching only non-null results; an id
     * missing from the layout returns null on every call.
     */
    public final View findViewCached(int resourceId) {
        View view = (View) viewCache.get(resourceId);
        if (view == null) {
            view = findViewById(resourceId);
            if (view != null) {
                viewCache.put(resourceId, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final EditUserInfoViewModel getViewModel() {
        return (EditUserInfoViewModel) this.viewModel$delegate.getValue();
    }

    public final UserStateAdapter getAdapter() {
        return (UserStateAdapter) this.adapter$delegate.getValue();
    }
}
