/*
 * Shows every user comment for one story. initData reads the storyId extra and closes the screen
 * when it is missing or empty. Otherwise it starts CommentAllUserListInitCoroutine once the
 * lifecycle is started and asks CommentViewModel for the list. initViews wires a vertical
 * RecyclerView to a UserCommentAdapter and hides the action view. The binding, loading helper and
 * adapter come from factories held in k_2 and d_2 fields. The ViewModel is resolved by
 * ViewModelLazy from this activity's store and default factory. The initial load and the loading
 * helper's retry both call loadCommentsList with the same storyId and contentType.
 */
package com.evmeria.android.ilisten.watch.comment.ui;

import app.comment2.UserCommentAdapter;

import app.daddy.support.d_2;
import app.daddy.support.k_2;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.binding.ActivityCommentAllBinding;

import comment.ui.flow.CommentAllUserListInitCoroutine;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import adventure.level.SwitchObserver;

import ui.loading.LoadingLayoutHelper;

import app.comment3.CommentViewModel;

public final class CommentAllUserListActivity extends BaseActivity {
    /**
     * Assigned only in initData from the intent. CommentAllUserRefresher reads it and asserts that
     * it is non-null.
     */
    public String storyId;
    public final ViewModelLazy viewModelLazy;
    public final d_2 bindingLazy;
    /**
     * Fixed to "A". The initial load and every retry send this value as the content type.
     */
    public final String contentType;
    public final k_2 loadingHelperLazy;
    public final k_2 adapterLazy;

    public CommentAllUserListActivity() {
        super();
        DefaultViewModelFactoryProvider factoryProvider = new DefaultViewModelFactoryProvider(this);
        viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(CommentViewModel.class), new ViewModelStoreProvider(this), factoryProvider);
        bindingLazy = new k_2<>(new ActivityCommentAllBindingLoader(this));
        contentType = "A";
        // Wraps the refresh layout in a loading helper whose retry reloads the comment list
        final class LoadingHelperFactory extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                CommentAllUserListActivity activity = CommentAllUserListActivity.this;
                SmartRefreshLayout refreshLayout = activity.getBinding().refreshLayout;
                LoadingLayoutHelper.Builder builder = new LoadingLayoutHelper.Builder(refreshLayout);
                builder.launcher = new CommentAllUserRefresher(activity);
                return builder.build();
            }

            public LoadingHelperFactory() {
                super(0);
            }
        }
        LoadingHelperFactory loadingHelperFactory = new LoadingHelperFactory();
        loadingHelperLazy = new k_2<>(loadingHelperFactory);
        CommentAdapterFactory adapterFactory = CommentAdapterFactory.INSTANCE;
        adapterLazy = new k_2<>(adapterFactory);
    }

    @Override
    public final void initData(Bundle bundle) {
        String stringExtra = getIntent().getStringExtra("storyId");
        this.storyId = stringExtra;
        // A null or empty extra ends the activity before any load is started. The checkNotNull
        // below therefore only ever sees a string of length one or more.
        if (stringExtra == null || stringExtra.length() == 0) {
            finish();
            return;
        }
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new CommentAllUserListInitCoroutine(this, null));
        CommentViewModel viewModel = getViewModel();
        String storyId = this.storyId;
        Intrinsics.checkNotNull(storyId);
        // The third argument is true both here and in the retry path.
        viewModel.loadCommentsList(storyId, contentType, true);
    }

    @Override
    public final void initViews() {
        RecyclerView recyclerView = getBinding().recyclerView;
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter((UserCommentAdapter) adapterLazy.getValue());
        getBinding().refreshLayout.setOnLoadMoreListener(new SwitchObserver(1, this));
        getBinding().titleView.setText(String.valueOf(getString(R.string.comment_all_comment)));
        // 8 is View.GONE, so the title bar shows no action on this screen.
        getBinding().actionView.setVisibility(8);
    }

    @Override
    public final void initLayout() {
        setContentView(getBinding().root);
    }

    public final ActivityCommentAllBinding getBinding() {
        return (ActivityCommentAllBinding) bindingLazy.getValue();
    }

    public final LoadingLayoutHelper getLoadingHelper() {
        return (LoadingLayoutHelper) loadingHelperLazy.getValue();
    }

    public final CommentViewModel getViewModel() {
        return (CommentViewModel) viewModelLazy.getValue();
    }
}
