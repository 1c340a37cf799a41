/*
 * Lists experience items for one content type, either as actions or as comments. initData reads
 * the type from the intent, derives the title and source type, starts a collector while the
 * activity is started and makes the first full load. initViews subscribes the activity to
 * EventBus, wires the list, load-more and click listeners, and onDestroy unsubscribes it. loadData
 * clears the adapter on a refresh and asks TimeViewModel for the "action" or "comment" list. Item
 * clicks are routed by the link in each item, and both subscribed events trigger a full reload.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.binding.MyExperienceBinding;

import app.search.ItemListAdapter;
import app.time.flow.DispatchingListener;
import app.time.flow.ExperienceClickListener;
import app.time.flow.ExperienceListCollectJob;
import app.vo.PositionedContent;
import app.router.Router;
import app.router.SchemeHandler;
import event.ExperienceEvent;
import event.CommentChangedEvent;

import kotlin.collections.EmptyList;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import util.DisplayUtils;
import util.ToastUtils;

import app.util.ObjUtil;

import org.greenrobot.eventbus.ThreadMode;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import viewmodel.TimeViewModel;

import ui.loading.LoadingLayoutHelper;

/**
 * Implements the adapter's click callback, because AdapterFactory sets this activity as the
 * adapter's listener.
 */
public final class TimeMyExperienceListActivity extends BaseActivity implements ItemListAdapter.OnItemClickListener {
    /**
     * Starts at 4 and is replaced by the "id" intent extra, which also defaults to 4.
     */
    public int contentType;
    public String title;
    public boolean isAction;
    /**
     * Passed as the second argument to TimeViewModel.load and recomputed from contentType in
     * initData.
     */
    public String sourceType;

    public static final int DEFAULT_POSITION = 0;
    /**
     * Resolves the ViewModel on first use from this activity's ViewModelStore with the default
     * factory, so repeated calls return the same instance.
     */
    public final ViewModelLazy<TimeViewModel> viewModelLazy;
    /**
     * The first getValue inflates the layout and also sets it as the content view, and every later
     * getBinding call returns that same binding.
     */
    private final kotlin.Lazy binding = LazyKt.lazy(new ViewBindingInitializer(this));
    /**
     * Built on first use around the binding's refresh layout, with TimeMyExperienceCallback as its
     * launcher.
     */
    private final Lazy refreshHelper;
    public final Lazy<ItemListAdapter> adapter;

    {
        // Runs before any constructor body, so these defaults are in place before initData
        // replaces them.
        this.viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(TimeViewModel.class),
                new ViewModelStoreProvider(this),
                new ViewModelFactoryProvider(this));
        this.contentType = 4;
        this.isAction = true;
        this.sourceType = "spot";
        refreshHelper = LazyKt.lazy(new RefreshHelperFactory());
        adapter = LazyKt.lazy(new AdapterFactory());
    }

    @Override
    public final void initData(Bundle paramBundle) {
        contentType = getIntent().getIntExtra("id", 4);
        // title and sourceType are both derived from contentType, so they must be set after it is
        // read.
        title = ObjUtil.titleOf(contentType);
        sourceType = ObjUtil.typeName(contentType);

        // Has to follow the assignment of title, because updateTitle reads this.title and would
        // otherwise show an empty name before the dot.
        updateTitle();

        getBinding().addText.setText(title);

        // launchWhenStarted suspends the collector while the lifecycle is below STARTED.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new ExperienceListCollectJob(this, null));

        // Passes true so the list starts empty and load-more is re-enabled before the first
        // request.
        loadData(true);
    }

    @Override
    public final void initViews() {
        // Registered here and unregistered in onDestroy, so events are delivered only between
        // these two calls.
        EventBus.getDefault().register(this);

        RecyclerView recyclerView = getBinding().experienceList;
        // Orientation 1 is vertical, and false keeps the normal, non-reversed item order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter((ItemListAdapter) adapter.getValue());

        getBinding().refreshLayout.setOnLoadMoreListener(new DispatchingListener(0, this));
        getBinding().nameText.setOnClickListener(new ExperienceClickListener(this, 0));
        getBinding().addText.setOnClickListener(new ExperienceClickListener(this, 1));
        Drawable addIcon = ContextCompat.getDrawable(this, R.drawable.icon_tim_add);
        if (addIcon != null) {
            // The bounds make a 10dp square icon, needed because setCompoundDrawables draws with
            // the drawable's own bounds rather than its intrinsic size.
            addIcon.setBounds(0, 0, DisplayUtils.dpToPx(this, 10.0f), DisplayUtils.dpToPx(this, 10.0f));
        }
        // Throws a NullPointerException if the resource did not load, instead of passing null to
        // wrap.
        Intrinsics.checkNotNull(addIcon);
        Drawable addIconWrapped = DrawableCompat.wrap(addIcon);
        getBinding().addText.setCompoundDrawables(addIconWrapped, null, null, null);
        Drawable switchIcon = ContextCompat.getDrawable(this, R.drawable.icon_tim_switch);
        if (switchIcon != null) {
            switchIcon.setBounds(0, 0, DisplayUtils.dpToPx(this, 10.0f), DisplayUtils.dpToPx(this, 10.0f));
        }
        Intrinsics.checkNotNull(switchIcon);
        Drawable switchIconWrapped = DrawableCompat.wrap(switchIcon);
        // The switch icon goes in the right slot, after the title text.
        getBinding().nameText.setCompoundDrawables((Drawable) null, (Drawable) null, switchIconWrapped, (Drawable) null);
    }

    @Override
    public final void initLayout() {
        setContentView(getBinding().root);
    }

    /**
     * With refresh true the adapter gets an empty list and the no-more-data flag is cleared, so
     * paging restarts; with false the current items stay and the ViewModel is asked for the next
     * page.
     */
    public final void loadData(boolean refresh) {
        if (refresh) {
            ((ItemListAdapter) adapter.getValue()).submitList(EmptyList.INSTANCE);
            getBinding().refreshLayout.setNoMoreData(false);
        }

        ViewModelLazy lazy = this.viewModelLazy;
        // isAction picks the type string sent to the ViewModel: "action" when true, "comment"
        // otherwise.
        if (this.isAction) {
            ((TimeViewModel) lazy.getValue()).load(this.contentType, this.sourceType, "action", refresh);
        } else {
            ((TimeViewModel) lazy.getValue()).load(this.contentType, this.sourceType, "comment", refresh);
        }
    }

    @Override
    public final void onItemClick(PositionedContent item) {
        String link = item.extra;
        // A null or empty link counts as missing, and no navigation happens.
        if ((link == null || link.length() == 0 ? 1 : 0) != 0) {
            // Only reported in debug builds
            if (TextUtils.equals("release", "debug")) {
                ToastUtils.showToast(this, getString(R.string.err_recommend_param_null), 0);
            }
        } else {
            String linkChecked = item.extra;
            Intrinsics.checkNotNull(linkChecked);
            // A null handler means the link matched no route, so nothing is opened.
            SchemeHandler handler = Router.fromUrl(linkChecked);
            if (handler != null) {
                // The page source is set before open so that it is already in place when the
                // target page starts.
                Analytics.pageSource = "homePage";
                handler.open(this);
            } else if (TextUtils.equals("release", "debug")) {
                ToastUtils.showShortToast(getString(R.string.main_tips_will_open));
            }
        }
    }

    public final MyExperienceBinding getBinding() {
        return (MyExperienceBinding) this.binding.getValue();
    }

    public final LoadingLayoutHelper getRefreshHelper() {
        return (LoadingLayoutHelper) refreshHelper.getValue();
    }

    /**
     * Builds the header as title, a middle dot, then the type name; for example a title "Spots" in
     * action mode gives "Spots·" followed by ObjUtil.formatWith's text for contentType, and a null
     * title gives a string that starts with the dot.
     */
    public final void updateTitle() {
        TextView titleView = getBinding().nameText;
        StringBuilder builder = new StringBuilder();
        String title = this.title;
        if (title == null) {
            title = "";
        }
        String typeName = null;
        // withDot is the same builder, so the type name is appended after the dot.
        StringBuilder withDot = builder.append(title).append('·');
        if (this.isAction) {
            typeName = ObjUtil.formatWith(this, this.contentType);
        } else {
            String title1 = getString(R.string.tim_comment);
            Intrinsics.checkNotNullExpressionValue(title1, "{\n                    ge…omment)\n                }");
            typeName = title1;
        }
        titleView.setText(withDot.append(typeName).toString());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the destroyed activity no longer gets
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ExperienceEvent causes a full reload on the main thread, which clears the list first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(ExperienceEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        loadData(true);
    }

    /**
     * A comment change is handled the same way as an experience event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(CommentChangedEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        loadData(true);
    }

    /**
     * Lazy initializer for the binding; apart from returning it, it sets the inflated root as the
     * content view.
     */
    public static final class ViewBindingInitializer extends Lambda implements Function0 {
        public final AppCompatActivity activity;

        public ViewBindingInitializer(AppCompatActivity receiver) {
            super(0);
            this.activity = receiver;
        }

        @Override
        public final Object invoke() {
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
            MyExperienceBinding binding = MyExperienceBinding.inflate(layoutInflater);
            this.activity.setContentView(binding.getRoot());
            return binding;
        }
    }

    /**
     * Inner class, so it can pass the enclosing activity to the new adapter as its click listener.
     */
    private final class AdapterFactory extends Lambda implements Function0 {
        public AdapterFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            ItemListAdapter itemListAdapter = new ItemListAdapter();
            itemListAdapter.listener = TimeMyExperienceListActivity.this;
            return itemListAdapter;
        }
    }

    /**
     * Reads getBinding, so using the helper before anything else also inflates the layout.
     */
    private final class RefreshHelperFactory extends Lambda implements Function0 {
        public RefreshHelperFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            TimeMyExperienceListActivity activity = TimeMyExperienceListActivity.this;
            SmartRefreshLayout refreshLayout = activity.getBinding().refreshLayout;
            Intrinsics.checkNotNullExpressionValue(refreshLayout, "binding.refreshLayout");
            LoadingLayoutHelper.Builder builder = new LoadingLayoutHelper.Builder(refreshLayout);
            builder.launcher = new TimeMyExperienceCallback(activity);
            return builder.build();
        }
    }

    /**
     * Gives ViewModelLazy the activity's store, looked up only when the ViewModel is first
     * requested.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final ComponentActivity activity;

        public ViewModelStoreProvider(ComponentActivity receiver) {
            super(0);
            this.activity = receiver;
        }

        @Override
        public final Object invoke() {
            ViewModelStore store = this.activity.getViewModelStore();
            Intrinsics.checkExpressionValueIsNotNull(store, "viewModelStore");
            return store;
        }
    }

    /**
     * Gives ViewModelLazy the activity's default factory, used to create TimeViewModel if the
     * store has none.
     */
    public static final class ViewModelFactoryProvider extends Lambda implements Function0 {
        public final ComponentActivity activity;

        public ViewModelFactoryProvider(ComponentActivity receiver) {
            super(0);
            this.activity = receiver;
        }

        @Override
        public final Object invoke() {
            ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
            Intrinsics.checkExpressionValueIsNotNull(factory, "defaultViewModelProviderFactory");
            return factory;
        }
    }
}
