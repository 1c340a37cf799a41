/*
 * Shows a notice screen that is configured from intent extras and closed by the user or by an
 * EventBus status event. start and startBlackList launch it on the main dispatcher, passing the
 * title, page type and story data. initData reads those extras with defaults, hides every optional
 * view, then shows either the confirm-only layout for "blackList" or the cancel/send/look-info
 * layout. Clicks are throttled through the shared ClickGuard.lastClickTime and dispatched by view
 * id. The activity registers on EventBus in initData and unregisters in onDestroy. Its binding and
 * view model are created lazily by the helper Function0 classes in this package.
 */
package com.evmeria.android.ilisten.watch.play.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import analytics.Analytics;
import binding.ActivityCheckPlayControlBinding;
import guard.ClickGuard;
import app.guide.GuideEventHandler;
import app.guide.InitViewModelCoroutine;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import playback.status.StatusFlag;
import resource.ResultCodes;
import app.router.Router;
import app.router.SchemeHandler;
import state.ControlState;
import util.ToastUtils;
import app.play.viewmodel.BlacklistApplyAddSuspend;
import app.play.viewmodel.CheckPlayControlViewModel;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CheckPlayControlActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Built by ActivityBindingFactory on first access; that first access also sets the content
     * view.
     */
    public final Lazy binding;
    /**
     * pageType, title and storyId are filled in initData from the launch intent.
     */
    public String pageType;
    public String title;
    /**
     * Holds -1 when the intent had no storyId or carried a null one.
     */
    public Integer storyId;
    /**
     * Resolves CheckPlayControlViewModel from this activity's ViewModelStore with the default
     * factory, on first getValue, and caches it afterwards.
     */
    public final ViewModelLazy viewModel;

    public static final class Launcher {

        @DebugMetadata(c = "com.evmeria.android.ilisten.watch.play.ui.CheckPlayControlActivity$Companion$start$1", f = "CheckPlayControlActivity.kt", l = {}, m = "invokeSuspend")
        static final class StartActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            String pageType;
            Context context;
            String coverUrl;
            String storyName;
            Integer storyId;
            String title;

            StartActivityCoroutine(Context context, String title, String pageType, Integer storyId, String storyName, String coverUrl, Continuation<? super StartActivityCoroutine> completion) {
                super(2, (Continuation) completion);
                this.context = context;
                this.title = title;
                this.pageType = pageType;
                this.storyId = storyId;
                this.storyName = storyName;
                this.coverUrl = coverUrl;
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                return ((StartActivityCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Continuation continuation = completion;
                return (Continuation<Unit>) (Continuation) new StartActivityCoroutine(context, title, pageType, storyId, storyName, coverUrl, (Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object coroutineResult) {
                // Rethrows if the coroutine was resumed with a failure result, before any intent
                // is built.
                ResultKt.throwOnFailure(coroutineResult);
                Context context = this.context;
                Intent activityIntent = new Intent(context, CheckPlayControlActivity.class);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which allows startActivity from a
                // context that is not an activity.
                activityIntent.addFlags(268435456);
                activityIntent.putExtra("title", title);
                activityIntent.putExtra("pageType", pageType);
                // An Integer argument selects the Serializable overload, and a null value is
                // stored as null. getIntExtra in initData then falls back to -1.
                activityIntent.putExtra("storyId", storyId);
                activityIntent.putExtra("storyName", storyName);
                activityIntent.putExtra("coverUrl", coverUrl);
                context.startActivity(activityIntent);
                return Unit.INSTANCE;
            }
        }

        public Launcher() {
        }


        /**
         * Returns as soon as the coroutine is queued on the main dispatcher, so the activity
         * starts later on the main thread. context must not be null.
         */
        public static void start(Context context, String title, String pageType, Integer storyId, String storyName, String coverUrl) {
            Intrinsics.checkNotNullParameter(context, "context");
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StartActivityCoroutine(context, title, pageType, storyId, storyName, coverUrl, null));
        }

        public static void startBlackList(Context context, String title) {
            // Passes null story data, so the launched screen reads storyId as -1 and uses the
            // "blackList" layout.
            start(context, title, "blackList", null, null, null);
        }
    }

    // Switch table for the event states handled in onMessageEvent
    public static final class WhenMappings {
        /**
         * Indexed by state - 1 in onMessageEvent; entries left at 0 match no handled case.
         */
        public static final int[] STATUS_MAPPING;

        static {
            int[] resultMapping = new int[ResultCodes.values().length];
            try {
                resultMapping[2] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                resultMapping[0] = 2;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                resultMapping[1] = 3;
            } catch (NoSuchFieldError ignored) {
            }
            // stateMapping[0] = 1 and stateMapping[5] = 2, so state 1 maps to case 1, state 6 maps
            // to case 2, and every other state maps to 0.
            int[] stateMapping = new int[ControlState._values().length];
            try {
                stateMapping[0] = 1;
            } catch (NoSuchFieldError ignored) {
            }
            try {
                stateMapping[5] = 2;
            } catch (NoSuchFieldError ignored) {
            }
            STATUS_MAPPING = stateMapping;
        }
    }

    static {
        new Launcher();
    }

    /** Launcher.start, reachable as CheckPlayControlActivity.start. */
    public static void start(Context context, String title, String pageType, Integer storyId, String storyName, String coverUrl) {
        Launcher.start(context, title, pageType, storyId, storyName, coverUrl);
    }

    /** Launcher.startBlackList, reachable as CheckPlayControlActivity.startBlackList. */
    public static void startBlackList(Context context, String title) {
        Launcher.startBlackList(context, title);
    }

    public CheckPlayControlActivity() {
        new LinkedHashMap<>();
        // The factory producer and store provider defer both lookups until the view model is first
        // read.
        Function0 factoryProducer = new DefaultViewModelFactory(this);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CheckPlayControlViewModel.class), new ViewModelStoreProvider(this), factoryProducer);
        this.binding = LazyKt.lazy(new ActivityBindingFactory(this));
    }

    /**
     * The first call inflates the layout and sets it as the content view, as described for
     * ActivityBindingFactory.
     */
    public final ActivityCheckPlayControlBinding getBinding() {
        return (ActivityCheckPlayControlBinding) this.binding.getValue();
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Must stay paired with the unregister in onDestroy so the bus drops this activity when it
        // is destroyed.
        EventBus.getDefault().register(this);
        String titleStr = getIntent().getStringExtra("title");
        if (titleStr == null) {
            titleStr = "该内容已被家长管控无法收听，去听听其他内容吧～";
        }
        this.title = titleStr;
        String pageTypeStr = getIntent().getStringExtra("pageType");
        if (pageTypeStr == null) {
            // A missing pageType falls back to "blackList", which selects the confirm-only layout
            // below.
            pageTypeStr = "blackList";
        }
        this.pageType = pageTypeStr;
        this.storyId = Integer.valueOf(getIntent().getIntExtra("storyId", -1));
        getIntent().getStringExtra("storyName");
        getIntent().getStringExtra("coverUrl");
        // Everything optional starts hidden, so each branch below only has to turn on the views it
        // needs.
        hideViews();
        String currentPageType = this.pageType;
        if (currentPageType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageType");
            throw null;
        }
        // "blackList" shows the scroll area, the bottom bar and the confirm button. Any other page
        // type gets cancel, send and look-info through showViews, with no confirm button.
        if (Intrinsics.areEqual(currentPageType, "blackList")) {
            getBinding().scrollView.setVisibility(0);
            getBinding().bottomLayout.setVisibility(0);
            getBinding().mBtnConfirm.setVisibility(0);
        } else {
            showViews();
        }
        TextView textView = getBinding().mTitle;
        String currentTitle = this.title;
        if (currentTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }

        textView.setText(currentTitle);
        ((CheckPlayControlViewModel) this.viewModel.getValue()).statusLiveData.observe(this, new GuideEventHandler(0));
        // launchWhenStarted runs InitViewModelCoroutine only once the lifecycle reaches STARTED,
        // and suspends it whenever the lifecycle drops below that state.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new InitViewModelCoroutine(this, null));
    }

    @Override
    public final void initLayout() {
        // If getBinding() already ran, the content view is already this root, and this call sets
        // the same view again.
        setContentView(getBinding().rootView);
    }

    @Override
    public final void initViews() {
        // All four clickable views share onClick, which tells them apart by view id.
        getBinding().mLookInfo.setOnClickListener(this);
        getBinding().mBtnConfirm.setOnClickListener(this);
        getBinding().cancelBtn.setOnClickListener(this);
        getBinding().sendBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Integer num = null;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // ClickGuard.lastClickTime is static, so the throttle spans every screen that uses it.
        long interval = elapsedRealtime - ClickGuard.lastClickTime;
        boolean fastClick;
        // Ignore clicks that come within 500 ms of the last accepted one
        if (0L < interval && interval < 500L) {
            fastClick = true;
        } else {
            ClickGuard.lastClickTime = elapsedRealtime;
            fastClick = false;
        }
        if (fastClick) {
            return;
        }
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        // Confirm and cancel both just close the screen.
        if ((num != null && num.intValue() == R.id.mBtnConfirm) || (num != null && num.intValue() == R.id.cancelBtn)) {
            finish();
        } else if (num != null && num.intValue() == R.id.mLookInfo) {
            // Router.fromUrl can return null. The fallback compares two different fixed strings
            // and is false, so in that case the click does nothing else.
            SchemeHandler schemeHandler = Router.fromUrl("ilisten:///trf/picture?id=150");
            if (schemeHandler != null) {
                schemeHandler.open(this);
            } else if (TextUtils.equals("release", "debug")) {
                ToastUtils.show(getString(R.string.main_tips_will_open));
            }
        } else if (num != null && num.intValue() == R.id.sendBtn) {
            Analytics.INSTANCE.getClass();
            CheckPlayControlViewModel model = (CheckPlayControlViewModel) this.viewModel.getValue();
            Integer currentStoryId = this.storyId;
            // Falls back to -1, the same value initData stores when no story id was passed.
            int id = currentStoryId != null ? currentStoryId.intValue() : -1;
            // Runs in the view model's scope, so the request is cancelled when the view model is
            // cleared rather than when this activity is destroyed.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(model), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BlacklistApplyAddSuspend(model, "audio", id, null));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(StatusFlag statusFlag) {
        // A null event throws before any mapping is read.
        Intrinsics.checkNotNullParameter(statusFlag, "event");
        int state = statusFlag.state;
        int status;
        // State 0 maps to -1, which matches no case. Other states index STATUS_MAPPING[state - 1];
        // for example, state 6 reads index 5, gets 2 and finishes. The state must not exceed the
        // number of ControlState values.
        if (state == 0) {
            status = -1;
        } else {
            status = WhenMappings.STATUS_MAPPING[state - 1];
        }

        if (status == 1 || status == 2) {
            finish();
        }
    }

    public final void hideViews() {
        // Each visibility value 8 is View.GONE, so hidden views take no layout space.
        getBinding().scrollView.setVisibility(8);
        getBinding().mLookInfo.setVisibility(8);
        getBinding().loadingProgressBar.setVisibility(8);
        getBinding().sendSucceed.setVisibility(8);
        getBinding().bottomLayout.setVisibility(8);
        getBinding().mBtnConfirm.setVisibility(8);
        getBinding().cancelBtn.setVisibility(8);
        getBinding().sendBtn.setVisibility(8);
    }

    /**
     * loadingProgressBar, sendSucceed and mBtnConfirm are left as hideViews set them, so they stay
     * gone.
     */
    public final void showViews() {
        getBinding().bottomLayout.setVisibility(0);
        getBinding().cancelBtn.setVisibility(0);
        getBinding().sendBtn.setVisibility(0);
        getBinding().scrollView.setVisibility(0);
        getBinding().mLookInfo.setVisibility(0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initData; after this, no further StatusFlag events
        // reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
