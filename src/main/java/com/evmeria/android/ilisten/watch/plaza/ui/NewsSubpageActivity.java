/*
 * Shows one news category as a pull-to-refresh list. initViews reads the page type, titles the
 * page and wires up the list, refresh and load-more. initData starts observing the view model's
 * messages and calls reload, which clears the list and token and sets the type trigger to fetch
 * the first page. The page listener both observes the loaded messages and handles load-more, while
 * the adapter's own listener opens each row's route.
 */
package com.evmeria.android.ilisten.watch.plaza.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.LinkedHashMap;

import app.nav.ResourceIds;
import app.plaza.adapter.NewsSubpageAdapter;
import app.router.Router;
import app.router.SchemeHandler;
import plaza.viewmodel.NewsSubpageViewModel;

/**
 * One category of news (the "pageType" extra: system 1, bully 2, comfort 3, footprint 4,
 * danmaku 5), paged by the view model's token.
 */
public final class NewsSubpageActivity extends BaseActivity {
    /** pageType before the extra is read. */
    public static final int UNSET_VALUE = -1;

    /**
     * Stays UNSET_VALUE when the intent has no pageType extra, which leaves the title empty.
     */
    public int pageType = UNSET_VALUE;
    /** True while the list is refreshed from the first page, false while more is loaded. */
    public boolean enabled = true;
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();
    private NewsSubpageViewModel viewModel;
    private NewsSubpageAdapter adapter;
    /**
     * Created in initViews and registered as an observer in initData, so initViews must run first.
     */
    private app.plaza.NewsSubpageListener pageListener;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_news_subpage);
    }

    @Override
    public void initViews() {
        pageType = getIntent().getIntExtra("pageType", UNSET_VALUE);
        pageListener = new app.plaza.NewsSubpageListener(this);
        ((TextView) findViewCached(ResourceIds.tv_news_type)).setText(typeName(pageType));
        ((ImageView) findViewCached(ResourceIds.iv_news_type_img)).setImageResource(R.drawable.icon_default_head_round);
        findViewCached(ResourceIds.tv_label).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewCached(ResourceIds.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(getAdapter());
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewCached(ResourceIds.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh ignores the layout argument and runs the same reload as the retry
        // button.
        refreshLayout.setOnRefreshListener(layout -> reload());
        refreshLayout.setOnLoadMoreListener(pageListener);
        ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setOnRetryListener(this::reload);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getViewModel().liveMessageNoticeData.observe(this, pageListener);
        reload();
    }

    /** Loads the first page again. */
    public final void reload() {
        enabled = true;
        // The token is cleared before the trigger is set, so the load the trigger starts begins at
        // the first page rather than after the last one fetched.
        getViewModel().pageToken = null;
        getAdapter().submitList(new java.util.ArrayList<>());
        getViewModel().messageTypeTrigger.setValue(pageType);
    }

    private String typeName(int type) {
        // Maps pageType to its title string; any other value, including UNSET_VALUE, gives an
        // empty title. For example, pageType 3 yields news_type_comfort_g7.
        switch (type) {
            case 1:
                return getString(R.string.news_type_system_g7);
            case 2:
                return getString(R.string.news_type_bully_g7);
            case 3:
                return getString(R.string.news_type_comfort_g7);
            case 4:
                return getString(R.string.news_type_foot_g7);
            case 5:
                return getString(R.string.news_type_danmaku_g7);
            default:
                return "";
        }
    }

    /** Opens an app route; a route no handler takes opens nothing. */
    public final void openRoute(String url) {
        SchemeHandler handler = Router.fromUrl(url);
        if (handler != null) {
            handler.open(this);
        }
    }

    /** Looks a view up once and keeps it; a missing view is looked up again next time. */
    public final View findViewCached(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public final NewsSubpageViewModel getViewModel() {
        // ViewModelProvider returns the instance kept for this activity, so paging state such as
        // pageToken outlives a configuration change; the field only spares repeat lookups.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(NewsSubpageViewModel.class);
        }
        return viewModel;
    }

    public final NewsSubpageAdapter getAdapter() {
        if (adapter == null) {
            // Built once, so initViews and reload work on one adapter; its row listener is this
            // package's NewsSubpageListener, separate from the app.plaza one that handles
            // load-more.
            adapter = new NewsSubpageAdapter(this, new NewsSubpageListener(this));
        }
        return adapter;
    }
}
