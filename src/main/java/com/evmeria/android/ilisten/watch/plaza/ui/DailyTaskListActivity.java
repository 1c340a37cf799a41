/*
 * Screen listing daily tasks and the user's shell balance. initLayout sets the layout; initView
 * wires the views, a lazily built adapter and a retry hook. initData registers for EventBus and
 * attaches observers to the task and asset view models. Each resume requests a fresh task list
 * and, when logged in, a fresh shell count. A StatusFlag event with state 1 triggers the same
 * refresh. Views are looked up through a per-activity id cache, and the EventBus registration in
 * initData is paired with unregistration in onDestroy.
 */
package com.evmeria.android.ilisten.watch.plaza.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import app.plaza.DailyTaskClickListener;
import app.plaza.DailyTaskStateHandler;
import app.plaza.ShellNumObserver;
import app.plaza.TaskListObserver;
import app.plaza.TaskResultHandler;
import app.plaza.TaskResultObserver;

import app.plaza.adapter.DailyTaskAdapter;

import app.plaza.model.SimpleItem;

import app.mine.CallbackObserver;

import app.history.MineViewModel;

import plaza.viewmodel.DailyTaskViewModel;

import app.nav.ResourceIds;

import app.task2.UserSession;

import playback.status.StatusFlag;

import app.router.Router;
import app.router.SchemeHandler;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;

import analytics.EventBuilder;

import app.sync.records.SyncScopeUtils;

import analytics.Analytics;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import logging.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;
import util.LocalStore;
import util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class DailyTaskListActivity extends BaseActivity {

    static {
        DEFAULT_PAGE = 0;
    }

    public static final int DEFAULT_PAGE;

    /**
     * Id-to-View memo filled by findViewCached; it lives as long as the activity.
     */
    public final LinkedHashMap viewCache;
    public final String TAG;

    /**
     * Lazy so the ViewModelProvider lookup runs on first use, after the activity is attached,
     * rather than in the constructor.
     */
    public final Lazy viewModel$delegate;

    /**
     * Supplies shellNumData and refreshShellNum for the shell balance.
     */
    public final Lazy assetViewModel$delegate;
    public final ArrayList<SimpleItem> items;

    /**
     * 任务列表适配器
     */
    public final Lazy adapter$delegate;

    /**
     * Only builds lazy initializers; nothing here touches views or view models, which are not
     * usable before onCreate.
     */
    public DailyTaskListActivity() {
        super();
        viewCache = new LinkedHashMap<>();
        TAG = "DailyTaskListActivity";
        final class ViewModelInitializer extends Lambda implements Function0 {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ViewModel viewModel = new ViewModelProvider(DailyTaskListActivity.this).get(DailyTaskViewModel.class);
                return (DailyTaskViewModel) viewModel;
            }
        }
        viewModel$delegate = LazyKt.lazy(new ViewModelInitializer());
        final class AssetViewModelInitializer extends Lambda implements Function0 {
            public AssetViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ViewModel viewModel = new ViewModelProvider(DailyTaskListActivity.this).get(MineViewModel.class);
                return (MineViewModel) viewModel;
            }
        }
        assetViewModel$delegate = LazyKt.lazy(new AssetViewModelInitializer());
        items = new ArrayList<>();
        final class AdapterInitializer extends Lambda implements Function0 {
            public AdapterInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                DailyTaskListActivity activity = DailyTaskListActivity.this;
                // The item callback is given this activity, so adapter events can call back into
                // it.
                DailyTaskItemCallback callback = new DailyTaskItemCallback(activity);
                return new DailyTaskAdapter(activity, callback);
            }
        }
        adapter$delegate = LazyKt.lazy(new AdapterInitializer());
    }

    public final DailyTaskViewModel getViewModel() {
        return (DailyTaskViewModel) viewModel$delegate.getValue();
    }

    /** The same cached lookup as findViewCached, under the name DailyTaskStateHandler uses. */
    public final View findCachedViewById(int idRes) {
        return findViewCached(idRes);
    }

    /**
     * Returns the cached view, or looks it up and caches it. A missing id returns null without
     * caching, so it is searched again on the next call. Callers dereference the result directly,
     * so every id they pass must exist in the layout.
     */
    public final View findViewCached(int idRes) {
        LinkedHashMap cache = viewCache;
        View view = (View) cache.get(idRes);
        if (view == null) {
            view = findViewById(idRes);
            if (view == null) {
                return null;
            }
            cache.put(idRes, view);
        }
        return view;
    }

    public final DailyTaskAdapter getAdapter() {
        return (DailyTaskAdapter) adapter$delegate.getValue();
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_daily_task);
    }

    @Override
    public final void initView() {
        ((LinearLayout) findViewCached(ResourceIds.taskTitle)).setOnClickListener(new DailyTaskClickListener(this, 1));
        ((LinearLayout) findViewCached(ResourceIds.shellLayout)).setOnClickListener(new DailyTaskClickListener(this, 2));
        ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.done);
        ((RecyclerView) findViewCached(ResourceIds.mRecyclerView)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) findViewCached(ResourceIds.mRecyclerView)).setAdapter(this.getAdapter());
        ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setOnRetryListener(new RefreshView.OnRetryListener() {
            @Override
            public final void onRetry() {
                // Uses the same trigger value as refreshData but skips the shell count update.
                getViewModel().dailyTaskTrigger.setValue(1);
            }
        });
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; onMessageEvent receives nothing before
        // this runs.
        EventBus.getDefault().register(this);
        // Mask 2 clears the action, so the event is reported as enter_task_page with no action
        // field.
        trackEvent(this, "enter_task_page", null, 2);
        getViewModel().dailyTaskLive.observe(this, new CallbackObserver(new DailyTaskStateHandler(this), 6));
        ((MineViewModel) assetViewModel$delegate.getValue()).shellNumData.observe(this, new CallbackObserver(new ShellNumObserver(this), 7));
        getViewModel().finishTaskLive.observe(this, new CallbackObserver(new TaskResultObserver(this), 8));
        getViewModel().prizeListLive.observe(this, new CallbackObserver(new TaskListObserver(this), 9));
        getViewModel().prizeGiveLive.observe(this, new CallbackObserver(new TaskResultHandler(this), 10));
        // Logged-in users see a placeholder until shellNumData delivers. Others see the
        // not-logged-in text, and refreshData never asks for their count.
        if (UserSession.isLoggedIn()) {
            ((TextView) findViewCached(ResourceIds.tvShellNum)).setText("…");
        } else {
            ((TextView) findViewCached(ResourceIds.tvShellNum)).setText(this.getString(R.string.not_login));
        }

        // 首次进入时展示任务引导图
        if (!LocalStore.getBoolean("daily_task_guide")) {
            // The flag is written before the guide is shown, so the guide appears only on the
            // first visit even if the screen closes at once.
            LocalStore.putBoolean("daily_task_guide", true);
            ImageLoader loader = ImageLoader.INSTANCE;
            (new ImageRequest.ImageRequestBuilder("https://watch-res.example/img/ic_task_guide.webp")).into((ImageView) findViewCached(ResourceIds.clGuideImg));
            ((ConstraintLayout) findViewCached(ResourceIds.clGuide)).setVisibility(View.VISIBLE);
            ((ConstraintLayout) findViewCached(ResourceIds.clGuide)).setOnClickListener(new DailyTaskClickListener(this, 0));
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the tasks after returning from another screen.
        refreshData();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Opens a routed screen when the router recognises the url, setting Analytics.entrySource
     * before opening it.
     */
    public final void openRoute(String url) {
        SchemeHandler schemeHandler = Router.fromUrl(url);
        if (schemeHandler != null) {
            Analytics.entrySource = "homePage";
            schemeHandler.open(this);
        } else {
            String buildType = "release";
            if (TextUtils.equals(buildType, "debug")) {
                ToastUtils.show(this.getString(R.string.main_tips_will_open));
            }
        }

    }

    /**
     * Setting dailyTaskTrigger to 1 is the task reload request; the shell count is refreshed only
     * for a logged-in user.
     */
    public final void refreshData() {
        getViewModel().dailyTaskTrigger.setValue(Integer.valueOf(1));
        if (UserSession.isLoggedIn()) {
            ((MineViewModel) assetViewModel$delegate.getValue()).refreshShellNum();
        }

    }


    /**
     * Bit 1 of defaultsMask replaces the event name with task_page_event, and bit 2 drops the
     * action. Example: mask 3 reports task_page_event with no action; mask 0 reports the event and
     * action as given.
     */
    public static void trackEvent(DailyTaskListActivity onDefault, String event, String action, int defaultsMask) {
        String eventName = event;
        if ((defaultsMask & 1) != 0) {
            eventName = "task_page_event";
        }

        if ((defaultsMask & 2) != 0) {
            action = null;
        }

        EventBuilder builder = new EventBuilder(onDefault, eventName, "1");
        // A null action, whether passed in or cleared by bit 2, leaves the key out entirely.
        if (action != null) {
            builder.put("action", action);
        }
        builder.report(false);
    }

    /**
     * Fills a QrInfo with title bkMission, status 0 and every other field null, then launches
     * LoginQrLaunch on a scope built from the main dispatcher.
     */
    public final void loadDailyTask() {
        QrInfo qrInfo = new QrInfo();
        qrInfo.title = "bkMission";
        qrInfo.status = 0;
        qrInfo.subtitle = null;
        qrInfo.width = null;
        qrInfo.height = null;
        qrInfo.content = null;
        qrInfo.type = null;
        qrInfo.token = null;
        qrInfo.sessionId = null;
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getMain()), null, 0, new LoginQrLaunch(this, qrInfo, null), 3);
    }

    /**
     * Delivered on the main thread, so refreshData's setValue calls run on the UI thread. Only a
     * logged-in user with event state 1 gets a refresh; any other event is just logged.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(StatusFlag event) {
        boolean shouldRefresh = true;
        String message = "UpdateUserInfoEvent, event=" + event;
        Object[] obArray = new Object[0];
        Logger.debug(TAG, message, obArray);
        if (UserSession.isLoggedIn()) {
            if (event.state != 1) {
                shouldRefresh = false;
            }

            if (shouldRefresh) {
                refreshData();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Without this, EventBus keeps a reference to the destroyed activity and keeps delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }

}
