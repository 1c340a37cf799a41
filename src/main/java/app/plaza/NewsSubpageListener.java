/*
 * Serves the news subpage both as its load-more listener and as the observer of its page
 * Resources. onLoadMore clears activity.enabled and writes pageType into the view model's
 * messageTypeTrigger. onChanged later reads enabled to decide whether a pull-to-refresh or a
 * load-more animation must end, so the two methods share that flag. onChanged then branches on the
 * status ordinal: 0 places the page into the adapter, 1 reports an error and 2 shows loading. The
 * view model's pageToken, where null or empty means no further page, decides between the empty
 * state, disabling load-more, replacing the list and appending to it.
 */
package app.plaza;

import androidx.lifecycle.Observer;

import com.evmeria.android.ilisten.watch.plaza.ui.NewsSubpageActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.nav.ResourceIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import resource.Resource;

import util.ToastUtils;


import plaza.viewmodel.NewsSubpageViewModel;

public final class NewsSubpageListener implements Observer, OnLoadMoreListener {

    public final NewsSubpageActivity activity;

    public NewsSubpageListener(
        final NewsSubpageActivity targetActivity
    ) {
        super();
        this.activity = targetActivity;
    }

    @Override
    public final void onLoadMore(
        final RefreshLayout refreshLayout
    ) {
        int offset = NewsSubpageActivity.UNSET_VALUE;
        NewsSubpageActivity target = activity;
        Intrinsics.checkNotNullParameter(target, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        // The flag is cleared before the trigger write, so a Resource arriving afterwards is
        // handled by onChanged as a load-more and finishLoadMore is called.
        target.enabled = false;
        NewsSubpageViewModel viewModel = target.getViewModel();
        int pageIndex = target.pageType;
        viewModel.messageTypeTrigger.setValue(pageIndex);
    }

    @Override
    public final void onChanged(
        final Object data
    ) {
        Resource result = (Resource)data;
        int offset = NewsSubpageActivity.UNSET_VALUE;
        NewsSubpageActivity target = activity;
        Intrinsics.checkNotNullParameter(target, "this$0");
        boolean enabled = target.enabled;
        boolean isFinishRefreshing = false;
        // When enabled is true, only a layout still in Refreshing is finished, with success. When
        // it is false, only a layout in Loading is closed. Any other layout state is left alone.
        if (enabled) {
            int refreshLayoutId = ResourceIds.refreshLayout;
            SmartRefreshLayout layout = (SmartRefreshLayout)target.findViewCached(refreshLayoutId);
            if (layout.getState() == RefreshState.Refreshing) {
                isFinishRefreshing = true;
            }
            if (isFinishRefreshing) {
                layout = (SmartRefreshLayout)target.findViewCached(refreshLayoutId);
                layout.finishRefresh(true);
            }
        } else {
            int refreshLayoutId = ResourceIds.refreshLayout;
            SmartRefreshLayout layout = (SmartRefreshLayout)target.findViewCached(refreshLayoutId);
            if (layout.getState() == RefreshState.Loading) {
                isFinishRefreshing = true;
            }
            if (isFinishRefreshing) {
                layout = (SmartRefreshLayout)target.findViewCached(refreshLayoutId);
                layout.finishLoadMore();
            }
        }
        
        int status = result.status.ordinal();
        switch (status) {
            case 0: {
                int emptyViewId = ResourceIds.mRefreshView;
                RefreshView emptyView = (RefreshView)target.findViewCached(emptyViewId);
                RefreshView.RefreshState doneState = RefreshView.RefreshState.done;
                // The done state is set first; the checks below may override it with the empty
                // state or return early.
                emptyView.setState(doneState);
                
                NewsSubpageViewModel viewModel = target.getViewModel();
                String pageToken = viewModel.pageToken;
                boolean isEmptyToken = false;
                if (pageToken == null) {
                    isEmptyToken = true;
                } else {
                    int length = pageToken.length();
                    if (length == 0) {
                        isEmptyToken = true;
                    }
                }
                
                // The empty state requires no further page, no rows in the adapter and a null or
                // empty payload, and the method returns without submitting any list.
                if (isEmptyToken) {
                    int itemCount = target.getAdapter().getItemCount();
                    if (itemCount == 0) {
                        boolean isEmptyData = false;
                        Collection collection = (Collection)result.data;
                        if (collection == null) {
                            isEmptyData = true;
                        } else {
                            if (collection.isEmpty()) {
                                isEmptyData = true;
                            }
                        }
                        if (isEmptyData) {
                            RefreshView emptyStateView = (RefreshView)target.findViewCached(emptyViewId);
                            RefreshView.RefreshState emptyState = RefreshView.RefreshState.empty;
                            emptyStateView.setState(emptyState);
                            return;
                        }
                    }
                }
                
                NewsSubpageViewModel nextViewModel = target.getViewModel();
                String nextPageToken = nextViewModel.pageToken;
                boolean isTokenNull = false;
                if (nextPageToken == null) {
                    isTokenNull = true;
                } else {
                    int length = nextPageToken.length();
                    if (length == 0) {
                        isTokenNull = true;
                    }
                }
                
                // No further page while rows are shown switches load-more off and returns.
                if (isTokenNull) {
                    int itemCount = target.getAdapter().getItemCount();
                    int zeroValue = 0;
                    if (itemCount > zeroValue) {
                        int refreshLayoutId = ResourceIds.refreshLayout;
                        SmartRefreshLayout layout = (SmartRefreshLayout)target.findViewCached(refreshLayoutId);
                        layout.setEnableLoadMore(false);
                        return;
                    }
                }
                
                NewsSubpageViewModel vm = target.getViewModel();
                String vmToken = vm.pageToken;
                boolean tokenIsEmpty = true;
                if (vmToken != null) {
                    int length = vmToken.length();
                    if (length != 0) {
                        tokenIsEmpty = false;
                    }
                }
                
                // a first page with content replaces the list, anything else is appended
                if (!tokenIsEmpty) {
                    // This is the replace case: a token is present, the adapter is empty and the
                    // payload has rows, so the payload becomes the whole list. For example, an
                    // empty adapter, a token and 8 items give 8 rows.
                    int itemCount = target.getAdapter().getItemCount();
                    if (itemCount == 0) {
                        Collection freshData = (Collection)result.data;
                        if (freshData != null && !freshData.isEmpty()) {
                            target.getAdapter().submitList((List)result.data);
                            return;
                        }
                    }
                }
                
                // Every other success appends to a copy of the current rows; for example, 20 rows
                // shown and a 10-item page give a new list of 30. The copy hands the adapter a new
                // list object, and a null payload adds nothing.
                List currentList = target.getAdapter().differ.getCurrentList();
                ArrayList newList = new ArrayList(currentList);
                
                List newData = (List)result.data;
                if (newData != null) {
                    newList.addAll(newData);
                }
                
                target.getAdapter().submitList(newList);
                break;
            }
            case 1: {
                NewsSubpageViewModel viewModel = target.getViewModel();
                String pageToken = viewModel.pageToken;
                boolean isEmptyToken = false;
                if (pageToken == null) {
                    isEmptyToken = true;
                } else {
                    int length = pageToken.length();
                    if (length == 0) {
                        isEmptyToken = true;
                    }
                }
                
                if (isEmptyToken) {
                    // The error state view appears only with no further page and an empty adapter,
                    // so rows on screen remain; the toast with result.message is shown for every
                    // error.
                    int itemCount = target.getAdapter().getItemCount();
                    int zeroValue = 0;
                    if (itemCount == zeroValue) {
                        int errorViewId = ResourceIds.mRefreshView;
                        RefreshView errorView = (RefreshView)target.findViewCached(errorViewId);
                        RefreshView.RefreshState errorState = RefreshView.RefreshState.error;
                        errorView.setState(errorState);
                    }
                }
                
                String errorMessage = result.message;
                ToastUtils.showToast(errorMessage);
                break;
            }
            case 2: {
                // Loading is shown only over an empty list, so a later page load does not hide
                // visible rows.
                int itemCount = target.getAdapter().getItemCount();
                if (itemCount == 0) {
                    int loadingViewId = ResourceIds.mRefreshView;
                    RefreshView loadingView = (RefreshView)target.findViewCached(loadingViewId);
                    RefreshView.RefreshState loadingState = RefreshView.RefreshState.ing;
                    loadingView.setState(loadingState);
                }
                break;
            }
            default:
                break;
        }
    }
}
