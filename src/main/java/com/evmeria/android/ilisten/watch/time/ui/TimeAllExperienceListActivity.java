/*
 * Lists all experiences in a RecyclerView with load-more, and opens an entry through its URL when
 * it is tapped. The view model and the binding are created lazily; the loading helper and the list
 * adapter come from factories wrapped in k_2. initData starts collecting view-model results while
 * the activity is started and requests a load. initView registers with EventBus, and from then on
 * an ExperienceEvent or a CommentChangedEvent triggers the same load until onDestroy unregisters.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import app.daddy.support.k_2;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.LinkedHashMap;

import app.search.AudioListAdapter;
import analytics.Analytics;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.LifecycleOwnerKt;
import app.time.flow.TimeAllExperienceListCollector;
import app.ui.binding.AllExperienceBinding;
import event.ExperienceEvent;
import event.CommentChangedEvent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import listeners.IndexedListener;
import ui.loading.LoadingLayoutHelper;
import app.vo.ExtendedContent;
import app.router.Router;
import app.router.SchemeHandler;
import util.ToastUtils;
import time.viewmodel.coroutines.AllExperienceListFetch;
import viewmodel.AllExperienceViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class TimeAllExperienceListActivity extends BaseActivity implements AudioListAdapter.OnAudioClickListener {
    public static final int defaultIndex = 0;
    /**
     * Resolved from the activity's ViewModelStore with its default factory, so the same
     * AllExperienceViewModel instance is returned as long as that store is kept.
     */
    public final ViewModelLazy<AllExperienceViewModel> viewModel;
    public final Lazy bindingLazy;
    public final k_2 refreshHelperLazy;
    public final k_2<AudioListAdapter> adapterLazy;

    public TimeAllExperienceListActivity() {
        super();
        new LinkedHashMap<>();
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AllExperienceViewModel.class), new TimeAllExperienceListActivity$ViewModelStoreProvider(this), new TimeAllExperienceListActivity$ViewModelFactoryProvider(this));
        bindingLazy = LazyKt.lazy(new TimeAllExperienceListActivity$BindingFactory(this));
        // Needs the binding's refresh layout, so building it reads getBinding(); it gives the
        // helper a TimeAllExperienceCallback bound to this activity as its launcher.
        final class RefreshHelperFactory extends Lambda implements Function0 {
            public RefreshHelperFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                int index = TimeAllExperienceListActivity.defaultIndex;
                TimeAllExperienceListActivity activity = TimeAllExperienceListActivity.this;
                SmartRefreshLayout refreshLayout = activity.getBinding().refreshLayout;
                Intrinsics.checkNotNullExpressionValue(refreshLayout, "binding.refreshLayout");
                LoadingLayoutHelper.Builder builder = new LoadingLayoutHelper.Builder(refreshLayout);
                builder.launcher = new TimeAllExperienceCallback(activity);
                return builder.build();
            }
        }
        refreshHelperLazy = new k_2<>(new RefreshHelperFactory());
        // The adapter reports taps back through onAudioClick because the activity sets itself as
        // the adapter's listener.
        final class AdapterFactory extends Lambda implements Function0 {
            public AdapterFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                TimeAllExperienceListActivity activity = TimeAllExperienceListActivity.this;
                AudioListAdapter adapter = new AudioListAdapter(activity);
                adapter.listener = activity;
                return adapter;
            }
        }
        adapterLazy = new k_2<>(new AdapterFactory());
    }

    public final AllExperienceBinding getBinding() {
        return (AllExperienceBinding) bindingLazy.getValue();
    }

    public final LoadingLayoutHelper getRefreshHelper() {
        return (LoadingLayoutHelper) refreshHelperLazy.getValue();
    }

    /**
     * Runs the fetch as a coroutine in the view model's scope, so it is tied to the view model
     * rather than to this activity. The flag is passed unchanged to AllExperienceListFetch, and
     * every call in this file passes true.
     */
    public final void loadExperiences(boolean z) {
        AllExperienceViewModel value = (AllExperienceViewModel) viewModel.getValue();
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(value), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AllExperienceListFetch(z, value, null));
    }

    @Override
    public final void initData(Bundle bundle) {
        // launchWhenStarted pauses the collector whenever the activity drops below the started
        // state, so results are not handled while the activity is in the background.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new TimeAllExperienceListCollector(this, null));
        loadExperiences(true);
    }

    @Override
    public final void initLayout() {
        setContentView(getBinding().root);
    }

    @Override
    public final void initView() {
        // This registration is paired with the unregister in onDestroy; the two onMessageEvent
        // handlers receive events only between those calls.
        EventBus.getDefault().register(this);
        RecyclerView rcvAllExperience = getBinding().experienceList;
        rcvAllExperience.setLayoutManager(new LinearLayoutManager(this, 1, false));
        rcvAllExperience.setAdapter((AudioListAdapter) adapterLazy.getValue());
        getBinding().refreshLayout.setEnableLoadMore(true);
        // Load-more is enabled and handled by an IndexedListener that holds this activity.
        getBinding().refreshLayout.setOnLoadMoreListener(new IndexedListener(29, this));
        // Hides the title text with View.GONE, so it takes up no space.
        getBinding().titleText.setVisibility(8);
    }

    @Override
    public final void onAudioClick(ExtendedContent result) {
        // An entry with a null or empty URL is not opened, and the method returns without routing.
        if (TextUtils.isEmpty((CharSequence) result.getUrl())) {
            if (TextUtils.equals("release", "debug")) {
                ToastUtils.show(this, getString(R.string.err_recommend_param_null), 0);
            }
            return;
        }
        String url = result.getUrl();
        // After the emptiness check above this cannot fail, but it turns the nullable URL into a
        // non-null value for Router.fromUrl.
        Intrinsics.checkNotNull(url);
        SchemeHandler fromUrl = Router.fromUrl(url);
        if (fromUrl != null) {
            // The page source is set before open, so anything that reads Analytics.pageSource
            // during opening sees "homePage"; a URL the router cannot resolve leaves it unchanged.
            Analytics.pageSource = "homePage";
            fromUrl.open(this);
        } else if (TextUtils.equals("release", "debug")) {
            ToastUtils.show(getString(R.string.main_tips_will_open));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(ExperienceEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        loadExperiences(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(CommentChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        loadExperiences(true);
    }
}
