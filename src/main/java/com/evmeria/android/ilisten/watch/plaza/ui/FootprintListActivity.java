/*
 * Shows a two-column grid of footprints and loads it page by page through NewsSubpageViewModel.
 * initData logs the visit, stores the "userId" extra, subscribes FootprintListObserver to the view
 * model's liveNoticeTypeData, puts the refresh view into its loading state and asks for the first
 * page through noticeTypeTrigger. initView hides the unused header views, attaches the grid and
 * adapter, turns off pull-to-refresh and turns on load-more. The retry handler repeats that
 * first-page request. Views come from getCachedView, which only finds them once initLayout has
 * inflated the layout.
 */
package com.evmeria.android.ilisten.watch.plaza.ui;

import app.daddy.support.k_2;

import app.daddy.support.DaddyHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mine.CallbackObserver;
import app.nav.ResourceIds;
import app.plaza.FootprintListObserver;
import app.plaza.adapter.FootprintAdapter;
import adventure.level.SwitchObserver;
import analytics.EventBuilder;
import tracking.EventSender;
import plaza.viewmodel.NewsSubpageViewModel;

import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Lambda;

public final class FootprintListActivity extends BaseActivity {
    public static final int NO_ID;
    public boolean firstLoad = true;
    /**
     * Stays -1 when the start intent has no "userId" extra; initData overwrites it.
     */
    public int userId = -1;
    /**
     * Page number sent to noticeTypeTrigger, both on the first load and on retry, to request the
     * start of the list.
     */
    public final int firstPage = 1;
    public final k_2 viewModel$delegate;
    public final k_2 adapter;
    public final LinkedHashMap viewCache = new LinkedHashMap();

    static {
        NO_ID = 0;
    }

    public FootprintListActivity() {
        super();
        final class ViewModelInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // ViewModelProvider scoped to this activity returns the instance already in its
                // store if one exists, so every lookup shares one view model.
                ViewModel model = new ViewModelProvider(FootprintListActivity.this).get(NewsSubpageViewModel.class);
                return model;
            }
        }
        viewModel$delegate = new k_2<>(new ViewModelInitializer());
        final class AdapterInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
            public AdapterInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                FootprintListActivity activity = FootprintListActivity.this;
                // The click handler is built with this activity, so the adapter's item clicks are
                // tied to this screen.
                FootprintClickHandler clickHandler = new FootprintClickHandler(activity);
                return new FootprintAdapter(activity, clickHandler);
            }
        }
        adapter = new k_2<>(new AdapterInitializer());
    }

    @Override
    public final void initData(Bundle bundle) {
        // The visit is sent through two separate senders, EventBuilder and EventSender, both under
        // "foot" with the same refer value.
        EventBuilder eventBuilder = new EventBuilder(this, "foot", "1");
        eventBuilder.putString("refer", "interaction");
        eventBuilder.send(false);
        EventSender eventSender = new EventSender(this, "foot");
        eventSender.put("refer", "interaction");
        eventSender.send();
        userId = getIntent().getIntExtra("userId", -1);
        LiveData footprintList = getViewModel().liveNoticeTypeData;
        FootprintListObserver listObserver = new FootprintListObserver(this);
        // Observing with this activity as lifecycle owner means the list callbacks stop once the
        // activity is destroyed.
        footprintList.observe(this, new CallbackObserver(listObserver, 11));
        ((RefreshView) getCachedView(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.ing);
        // Writing the page number to the trigger starts the request; the loading state was set
        // just before so progress shows while it runs.
        getViewModel().noticeTypeTrigger.setValue(firstPage);
    }

    @Override
    public final void initView() {
        // These three header views belong to the shared layout and are hidden here; nothing else
        // in this class shows them again.
        View tv_label = getCachedView(ResourceIds.tv_label);
        DaddyHelper.hideView(tv_label);
        ImageView iv_news_type_img = (ImageView) getCachedView(ResourceIds.iv_news_type_img);
        DaddyHelper.hideView(iv_news_type_img);
        TextView tv_news_type = (TextView) getCachedView(ResourceIds.tv_news_type);
        DaddyHelper.hideView(tv_news_type);
        ((RecyclerView) getCachedView(ResourceIds.mRecyclerView)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) getCachedView(ResourceIds.mRecyclerView)).setAdapter(getAdapter());
        ((SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout)).setEnableRefresh(false);
        ((SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout)).setEnableLoadMore(true);
        ((RefreshView) getCachedView(ResourceIds.mRefreshView)).setOnRetryListener(new RefreshView.OnRetryListener() {
            @Override
            public final void onRetry() {
                // Retry repeats the tail of initData: loading state first, then page 1 on the
                // trigger.
                FootprintListActivity activity = FootprintListActivity.this;
                ((RefreshView) activity.getCachedView(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.ing);
                activity.getViewModel().noticeTypeTrigger.setValue(activity.firstPage);
            }
        });
        ((SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout)).setOnLoadMoreListener(new SwitchObserver(18, this));
    }

    @Override
    public final void initLayout() {
        // Must run before any getCachedView call, because findViewById returns null until this
        // layout is inflated.
        setContentView(com.evmeria.android.ilisten.watch.R.layout.activity_news_subpage);
    }

    // Looks up a view once and keeps it for later calls
    public final View getCachedView(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        // Only a view that was found is stored, so a missing id is searched again on each call and
        // null is returned; callers cast and use the result directly, so the id must exist in the
        // layout.
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                linkedHashMap.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /** The same cached lookup as getCachedView, under the name the list observer uses. */
    public final View findViewCached(int i) {
        return getCachedView(i);
    }

    public final FootprintAdapter getAdapter() {
        return (FootprintAdapter) this.adapter.getValue();
    }

    public final NewsSubpageViewModel getViewModel() {
        // Both getters go through the holders set up in the constructor, whose initializers build
        // the view model and the adapter.
        return (NewsSubpageViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 2 with result -1 (RESULT_OK) passes the returned intent up to whoever
        // started this screen and closes it; any other pair is ignored beyond the base call.
        if (i == 2 && i2 == -1) {
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
