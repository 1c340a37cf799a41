/*
 * Shows a two-column grid for changing the avatar or headwear, selected by the pageType intent
 * extra. initLayout sets the layout. initViews hides the header views and wires the grid, retry
 * and load-more. initData sends analytics, shows the matching title, registers observers on the
 * shared EditUserInfoViewModel and starts the first load with refreshList(pageType). Every load,
 * retry and resume reload passes that same pageType, which is also the adapter's display mode.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import app.daddy.support.DaddyHelper;
import kotlin.Lazy;
import kotlin.LazyKt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import adventure.level.SwitchObserver;

import app.mine.AvatarListHandler;
import app.mine.HeadwearListHandler;
import app.mine.adapter.AvatarHeadwearAdapter;
import app.history.EditUserInfoViewModel;
import app.nav.ResourceIds;
import app.core2.AppHelper;

import analytics.EventBuilder;
import tracking.EventSender;

import resource.Resource;

import util.ToastUtils;

import account.qrcode.QrObserver;

import java.util.LinkedHashMap;

public final class EditAvatarOrHeadwearListActivity extends BaseActivity {

    /**
     * Default for a missing pageType extra; with it neither title branch in initData runs and no
     * analytics event is sent.
     */
    private final static int UNSET_VALUE = -1;

    /**
     * Views found by findViewCached, keyed by resource id, so findViewById runs for an id only
     * until it first succeeds.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Created on the first getViewModel call; ViewModelProvider scoped to this activity returns
     * the same EditUserInfoViewModel each time, so observers and reloads share its state, such as
     * pageToken.
     */
    public final Lazy viewModel$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new ViewModelProvider(EditAvatarOrHeadwearListActivity.this).get(EditUserInfoViewModel.class);
        }
    });

    public int pageType = UNSET_VALUE;
    /**
     * False until the first onResume, so that resume skips the reload; only later returns to this
     * screen reload the list.
     */
    public boolean resumed;
    public boolean initialized = true;

    /**
     * Built on the first getAdapter call with a click listener bound to this activity; initViews
     * and initData reach the same instance.
     */
    public final Lazy adapter$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new AvatarHeadwearAdapter(EditAvatarOrHeadwearListActivity.this, new AvatarItemClickListener(EditAvatarOrHeadwearListActivity.this));
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 2 with RESULT_OK closes this screen too; other codes or a
        // cancelled result keep it open.
        if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pageType = getIntent().getIntExtra("pageType", UNSET_VALUE);

        // Page type 1 sends the mine_head event through both analytics senders with head_type
        // "head" and shows the change_head title; type 2 below does the same with "headdress" and
        // change_headwear.
        if (pageType == 1) {
            EventBuilder builder = new EventBuilder(this, "mine_head", "1");
            builder.putString("head_type", "head");
            builder.send(false);
            EventSender sender = new EventSender(this, "mine_head");
            sender.putString("head_type", "head");
            sender.send();
            TextView textView = (TextView) findViewCached(ResourceIds.tv_news_type);
            // Throws if the layout has no tv_news_type view, before setVisibility could be called
            // on null.
            Intrinsics.checkNotNullExpressionValue(textView, "tv_news_type");
            textView.setVisibility(View.VISIBLE);
            ((TextView) findViewCached(ResourceIds.tv_news_type)).setText(getString(R.string.change_head));
        }
        if (pageType == 2) {
            EventBuilder builder = new EventBuilder(this, "mine_head", "1");
            builder.putString("head_type", "headdress");
            builder.send(false);
            EventSender sender = new EventSender(this, "mine_head");
            sender.putString("head_type", "headdress");
            sender.send();
            TextView textView = (TextView) findViewCached(ResourceIds.tv_news_type);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_news_type");
            textView.setVisibility(View.VISIBLE);
            ((TextView) findViewCached(ResourceIds.tv_news_type)).setText(getString(R.string.change_headwear));
        }

        // Each list result goes to its handler through QrObserver, tied to this activity's
        // lifecycle by observe.
        getViewModel().getHeadwearListData().observe(this, new QrObserver(new AvatarListHandler(this), 18));
        getViewModel().getAvatarListData().observe(this, new QrObserver(new HeadwearListHandler(this), 19));
        // When a change request finishes, the spinner stops and the toast shows change_success on
        // success or the resource's message otherwise.
        getViewModel().getMemberInfoResult().observe(this, new QrObserver(new Function1() {
            @Override
            public final Object invoke(Object obj) {
                Resource resource = (Resource) obj;
                ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.done);
                ToastUtils.show(resource.isSuccess()
                        ? getString(R.string.change_success)
                        : resource.message);
                return kotlin.Unit.INSTANCE;
            }
        }, 17));

        // The adapter's display mode is the page type as given, so -1 also reaches the adapter
        // unchanged.
        getAdapter().displayMode = pageType;
        ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.ing);
        // Shows the loading state first, then requests the list for this page type.
        getViewModel().refreshList(pageType);
    }

    @Override
    public void initViews() {
        // Hides the label, icon and title header views; initData shows the title again for page
        // types 1 and 2.
        View view = findViewCached(ResourceIds.tv_label);
        Intrinsics.checkNotNullExpressionValue(view, "tv_label");
        DaddyHelper.hideView(view);
        view = findViewCached(ResourceIds.iv_news_type_img);
        Intrinsics.checkNotNullExpressionValue(view, "iv_news_type_img");
        DaddyHelper.hideView(view);
        View textView = findViewCached(ResourceIds.tv_news_type);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_news_type");
        DaddyHelper.hideView(textView);
        RecyclerView recyclerView = (RecyclerView) findViewCached(ResourceIds.mRecyclerView);
        AppHelper.getContext();
        // Two-column grid; pull-to-refresh is off and only load-more is on, so further items come
        // from scrolling to the end.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) findViewCached(ResourceIds.mRecyclerView)).setAdapter(getAdapter());
        ((SmartRefreshLayout) findViewCached(ResourceIds.refreshLayout)).setEnableRefresh(false);
        ((SmartRefreshLayout) findViewCached(ResourceIds.refreshLayout)).setEnableLoadMore(true);
        ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setOnRetryListener(new RefreshView.OnRetryListener() {
            @Override
            public void onRetry() {
                ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.ing);
                // Retry repeats the request made in initData after putting the refresh view back
                // into its loading state.
                getViewModel().refreshList(pageType);
            }
        });
        ((SmartRefreshLayout) findViewCached(ResourceIds.refreshLayout)).setOnLoadMoreListener(new SwitchObserver(11, this));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_news_subpage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes after the first: the page token is reset, load-more is turned back on in
        // case it was disabled, and the list reloads for the same page type.
        if (resumed) {
            getViewModel().pageToken = "";
            ((SmartRefreshLayout) findViewCached(ResourceIds.refreshLayout)).setEnableLoadMore(true);
            getViewModel().refreshList(pageType);
        }
        resumed = true;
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
     * Returns the cached view when present; otherwise calls findViewById and caches only a
     * non-null result, so a missing id returns null and is looked up again on each call.
     */
    public final View findViewCached(int id) {
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final EditUserInfoViewModel getViewModel() {
        return (EditUserInfoViewModel) this.viewModel$delegate.getValue();
    }

    public final AvatarHeadwearAdapter getAdapter() {
        return (AvatarHeadwearAdapter) this.adapter$delegate.getValue();
    }
}
