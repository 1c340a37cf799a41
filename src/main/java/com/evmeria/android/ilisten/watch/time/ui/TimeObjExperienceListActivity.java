/*
 * Lists the actions or comments attached to one object, which is identified by id and type taken
 * from the intent. initData reads the extras, sets the header, starts two collectors while the
 * activity is started, makes the first load, and only then builds the loading layout helper, whose
 * retry reloads from the start. initViews registers a result launcher for the comment-submit
 * screen and wires the list, load-more and add button. Each loadData call starts two ViewModel
 * coroutines: one for the list page and one, on the IO dispatcher, for the user's own comment.
 * pageType decides the mode: "action" hides the add button, and any other value is treated as
 * comment mode.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import kotlin.Lazy;
import support.SupportHelper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.ComponentActivity;
import androidx.activity.result.c_2;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.LifecycleOwnerKt;

import app.comment2.UserCommentAdapter;
import contract.ResultContract;
import app.time.flow.ExperienceListCollect;
import app.time.flow.ExperienceTitleCollect;
import app.time.flow.ResultRefreshListener;
import app.time.flow.TimeClickListener;
import app.ui.binding.MyExperienceBinding;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.comment.ui.CommentSubmitActivity;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import time.viewmodel.coroutines.LoadMyCommentJob;
import time.viewmodel.coroutines.ObjActionCommentListJob;
import viewmodel.TimeViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.sync.records.SyncScopeUtils;

import util.DisplayUtils;

import app.util.ObjUtil;

import kotlinx.coroutines.Dispatchers;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ui.loading.LoadingLayoutHelper;

public final class TimeObjExperienceListActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Stays null until the end of initData builds it, so code reading it through getMLoading
     * before then gets null.
     */
    public LoadingLayoutHelper refreshHelper;
    /**
     * Assigned in initViews; it opens CommentSubmitActivity through CommentSubmitContract.
     */
    public ActivityResultLauncher commentLauncher;

    public String extraValue;
    public String objId;
    public int objType;
    public String objTypeName;
    public String actionType;
    /**
     * Read from the intent, shown in the header, and passed to the list job on every load.
     */
    public int total;
    public int lastPosition;

    public final ViewModelLazy viewModelLazy;
    private final kotlin.Lazy binding;

    private final Lazy adapter;

    /**
     * Defaults used when the intent lacks extras: empty id, type 4, "spot" type name and "action"
     * mode.
     */
    public TimeObjExperienceListActivity() {
        this.objId = "";
        this.objType = 4;
        this.objTypeName = "spot";
        this.actionType = "action";
        this.lastPosition = -1;
        this.viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(TimeViewModel.class),
                new ViewModelStoreProvider(this),
                new ViewModelFactoryProvider(this));
        this.binding = kotlin.LazyKt.lazy(new ViewBindingInitializer(this));
        // Uses a shared stateless factory, so creating the adapter keeps no reference to this
        // activity.
        this.adapter = kotlin.LazyKt.lazy(CommentAdapterFactory.INSTANCE);
    }

    public final TimeViewModel getViewModel() {
        return (TimeViewModel) this.viewModelLazy.getValue();
    }

    public final MyExperienceBinding getBinding() {
        return (MyExperienceBinding) this.binding.getValue();
    }

    public final UserCommentAdapter getAdapter() {
        return (UserCommentAdapter) this.adapter.getValue();
    }

    /** The list's loading layout (refreshHelper) under the name the list collector reads. */
    public final LoadingLayoutHelper getMLoading() {
        return this.refreshHelper;
    }

    @Override
    public final void initData(Bundle paramBundle) {
        String s = this.getIntent().getStringExtra("objId");
        // A missing objId becomes an empty string, which keeps the not-null checks in loadData
        // from throwing.
        this.objId = s == null ? "" : s;
        this.objType = this.getIntent().getIntExtra("objType", 4);
        String s2 = this.getIntent().getStringExtra("pageType");
        // A missing pageType selects action mode; any other string selects comment mode here and
        // in updateTitle.
        this.actionType = s2 == null ? "action" : s2;
        this.total = this.getIntent().getIntExtra("total", 0);
        // objTypeName is derived from objType, so it is read after objType is.
        this.objTypeName = ObjUtil.typeName(this.objType);
        this.updateTitle();
        // Two separate collectors, one for the list and one for the header, both suspended while
        // the activity is below STARTED.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new ExperienceListCollect(this, null));
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new ExperienceTitleCollect(this, null));
        // This load is started before refreshHelper exists, so anything the collectors do with
        // getMLoading early on sees null.
        this.loadData(true);
        if (Intrinsics.areEqual(this.actionType, "action")) {
            SmartRefreshLayout refreshLayout = this.getBinding().refreshLayout;
            Intrinsics.checkNotNullExpressionValue(refreshLayout, "binding.refreshLayout");
            LoadingLayoutHelper.Builder builder = new LoadingLayoutHelper.Builder(refreshLayout);
            // The launcher's override reloads from the start, so the helper's retry fetches a
            // fresh first page.
            builder.launcher = new c_2() {
                @Override
                public final void t() {
                    TimeObjExperienceListActivity.this.loadData(true);
                }
            };
            this.refreshHelper = builder.build();
        } else {
            SmartRefreshLayout refreshLayout = this.getBinding().refreshLayout;
            Intrinsics.checkNotNullExpressionValue(refreshLayout, "binding.refreshLayout");
            LoadingLayoutHelper.Builder builder_0 = new LoadingLayoutHelper.Builder(refreshLayout);
            // Only comment mode sets its own empty-state image and text; action mode keeps the
            // builder's defaults.
            builder_0.emptyImageRes = R.drawable.ic_time_no1;
            builder_0.emptyText = R.string.tim_comment_empty_list;
            builder_0.launcher = new c_2() {
                @Override
                public final void t() {
                    TimeObjExperienceListActivity.this.loadData(true);
                }
            };
            this.refreshHelper = builder_0.build();
        }

    }

    @Override
    public final void initViews() {
        // AndroidX requires registerForActivityResult to run before the activity reaches STARTED.
        CommentSubmitContract contract = new CommentSubmitContract();
        // ResultRefreshListener receives the submit screen's result code, and the same class also
        // serves as the load-more listener below.
        this.commentLauncher = registerForActivityResult(contract, new ResultRefreshListener(this));
        RecyclerView recyclerView = this.getBinding().experienceList;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter((UserCommentAdapter) this.adapter.getValue());
        this.getBinding().refreshLayout.setOnLoadMoreListener(new ResultRefreshListener(this));
        this.getBinding().addText.setOnClickListener(new TimeClickListener(4, this));
        Drawable addIcon = ContextCompat.getDrawable(this, R.drawable.tim_ic_comment);
        if (addIcon != null) {
            // The 17dp square bounds are needed because setCompoundDrawables draws with the
            // drawable's own bounds.
            addIcon.setBounds(0, 0, DisplayUtils.dpToPx(this, (float) 17), DisplayUtils.dpToPx(this, (float) 17));
        }
        // Throws a NullPointerException if the icon resource did not load.
        Intrinsics.checkNotNull(addIcon);

        Drawable drawable1 = DrawableCompat.wrap(addIcon);
        this.getBinding().addText.setCompoundDrawables(drawable1, (Drawable) null, (Drawable) null, (Drawable) null);
        // Padding values are raw pixels, not dp.
        this.getBinding().addText.setPadding(10, 5, 5, 5);
        // Clears all four drawables from the header text, leaving it without an icon.
        this.getBinding().nameText.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
    }

    @Override
    public final void initLayout() {
        this.setContentView(this.getBinding().root);
    }

    /**
     * refresh is passed only to the list job; the own-comment job runs again on every call,
     * including load-more.
     */
    public final void loadData(boolean refresh) {
        TimeViewModel pos = this.getViewModel();
        String objId = this.objId;
        String objTypeName = this.objTypeName;
        String actionType = this.actionType;
        // The not-null checks throw at once, naming the parameter, before any coroutine is
        // launched.
        Intrinsics.checkNotNullParameter(objId, "obj_id");
        Intrinsics.checkNotNullParameter(objTypeName, "obj_type");
        Intrinsics.checkNotNullParameter(actionType, "type");
        // Passes total as a boxed Integer together with the mode, id and type name, so the list
        // job gets the same values shown in the header.
        SyncScopeUtils.launch(ViewModelKt.getViewModelScope(pos), null, 0, new ObjActionCommentListJob(refresh, pos, actionType, objId, objTypeName, Integer.valueOf(this.total), null), 3);

        TimeViewModel mvo = this.getViewModel();
        String contentId = this.objId;
        String contentType = this.objTypeName;
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        // Unlike the list job, this one is given Dispatchers.IO as its coroutine context.
        SyncScopeUtils.launch(ViewModelKt.getViewModelScope(mvo), Dispatchers.getIO(), 0, new LoadMyCommentJob(contentId, contentType, mvo, null), 2);
    }

    public final void updateTitle() {
        // Example: a total of 9999 is shown as "9999", and a total of 12000 is passed through
        // SupportHelper.scaleDownInt with the unit appended.
        int scaleDown = this.total;
        // Totals of 10000 and above are shown scaled down with the 万 unit
        String s = scaleDown >= 10000
                ? SupportHelper.scaleDownInt(this.total) + "万"
                : String.valueOf(this.total);
        if (Intrinsics.areEqual(this.actionType, "action")) {
            // 4 is INVISIBLE, which hides the add button but keeps its space; 0 below is VISIBLE.
            this.getBinding().addText.setVisibility(4);
            // Action mode header: ObjUtil.formatWith's text for objType, a middle dot, then the
            // count.
            this.getBinding().nameText.setText(ObjUtil.formatWith(this, this.objType) + '·' + s);
        } else {
            this.getBinding().addText.setVisibility(0);
            this.getBinding().nameText.setText(getString(R.string.tim_comment) + '·' + s);
        }

    }

    /**
     * Input for the submit screen; every field is copied into an intent extra of the same name,
     * and fromType defaults to "audio".
     */
    public static final class CommentSubmitParams {
        public Integer score;
        public String contentId;
        public String commentId;
        public String contentType;
        public String fromType = "audio";
    }

    /**
     * Maps submit parameters to an intent for CommentSubmitActivity and returns the screen's
     * result code.
     */
    public static final class CommentSubmitContract extends ResultContract<TimeObjExperienceListActivity.CommentSubmitParams, Integer> {
        @Override
        public final Intent createIntent(ComponentActivity context, Object o) {
            TimeObjExperienceListActivity.CommentSubmitParams input = (TimeObjExperienceListActivity.CommentSubmitParams) o;
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, CommentSubmitActivity.class);
            intent.putExtra("fromType", input.fromType);
            intent.putExtra("contentId", input.contentId);
            intent.putExtra("contentType", input.contentType);
            intent.putExtra("commentId", input.commentId);
            // An Integer argument selects the Serializable putExtra overload, so a null score is
            // stored as null rather than unboxed.
            intent.putExtra("score", input.score);
            return intent;
        }

        @Override
        public final Object parseResult(Intent intent, int resultCode) {
            // Ignores the returned intent and gives back only the result code, boxed as an
            // Integer.
            return resultCode;
        }
    }

    /**
     * Lazy initializer for the binding that also sets the inflated root as the content view.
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
     * Gives ViewModelLazy the activity's default factory for creating TimeViewModel.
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

    /**
     * Gives ViewModelLazy the activity's ViewModelStore, looked up on first use.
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
     * Stateless, so one shared instance is enough and each invoke returns a new, empty
     * UserCommentAdapter.
     */
    public static final class CommentAdapterFactory extends Lambda implements Function0 {
        public static final CommentAdapterFactory INSTANCE;

        public CommentAdapterFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new UserCommentAdapter();
        }

        static {
            // Created once when the class is initialized and reused through INSTANCE.
            CommentAdapterFactory instance = new CommentAdapterFactory();
            INSTANCE = instance;
        }
    }
}
