/*
 * Applies each footprint-list Resource to the activity's screen. It first stops whichever
 * pull-to-refresh animation matches activity.firstLoad. It then branches on the status ordinal: 0
 * handles a loaded page, 1 shows an error and 2 shows a loading state. In the page branch, the
 * view model's pageToken is read after the page arrives, and a null or empty token means there is
 * no further page. That token and the adapter's item count decide between the empty state,
 * disabling load-more, replacing the list and appending to it.
 */
package app.plaza;

import com.evmeria.android.ilisten.watch.plaza.ui.FootprintListActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.nav.ResourceIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import resource.Resource;

import util.ToastUtils;


public final class FootprintListObserver extends Lambda implements Function1 {

    public final FootprintListActivity activity;

    public FootprintListObserver(
        final FootprintListActivity targetActivity
    ) {
        super(1);
        this.activity = targetActivity;
    }

    @Override
    public final Object invoke(
        final Object data
    ) {
        SmartRefreshLayout layout;
        Resource resource = (Resource) data;
        int refreshLayoutId = ResourceIds.refreshLayout;
        // firstLoad picks the animation to end: a refresh in progress is finished as successful,
        // otherwise only an active load-more is closed, and any other layout state is left alone.
        boolean firstLoad = activity.firstLoad;
        if (firstLoad) {
            layout = (SmartRefreshLayout) activity.findViewCached(refreshLayoutId);
            if (layout.getState() == RefreshState.Refreshing) {
                layout = (SmartRefreshLayout) activity.findViewCached(refreshLayoutId);
                layout.finishRefresh(true);
            }
        } else {
            layout = (SmartRefreshLayout) activity.findViewCached(refreshLayoutId);
            if (layout.getState() == RefreshState.Loading) {
                layout = (SmartRefreshLayout) activity.findViewCached(refreshLayoutId);
                layout.finishLoadMore();
            }
        }
        int statusCode = resource.status.ordinal();
        int viewId;
        RefreshView view;
        switch (statusCode) {
            case 0:
                viewId = ResourceIds.mRefreshView;
                view = (RefreshView) activity.findViewCached(viewId);
                RefreshView.RefreshState doneState = RefreshView.RefreshState.done;
                // The done state is set before the checks below, so the empty state can still
                // replace it.
                view.setState(doneState);

                String pageToken = activity.getViewModel().pageToken;
                boolean hasEmptyPageToken = false;
                // Null and zero-length tokens are treated alike, here and in the two re-reads of
                // pageToken below.
                if (pageToken == null || pageToken.length() == 0) {
                    hasEmptyPageToken = true;
                }

                boolean needEmptyStateCheck = false;
                if (hasEmptyPageToken) {
                    int itemCount = activity.getAdapter().getItemCount();
                    if (itemCount == 0) {
                        needEmptyStateCheck = true;
                    }
                }

                // The empty state needs all three conditions: no further page, an empty adapter
                // and a null or empty payload.
                if (needEmptyStateCheck) {
                    Collection dataCollection = (Collection) resource.data;
                    boolean isEmpty = false;
                    if (dataCollection == null) {
                        isEmpty = true;
                    } else {
                        if (dataCollection.isEmpty()) {
                            isEmpty = true;
                        }
                    }

                    if (isEmpty) {
                        view = (RefreshView) activity.findViewCached(viewId);
                        RefreshView.RefreshState emptyState = RefreshView.RefreshState.empty;
                        view.setState(emptyState);
                        break;
                    }
                }

                String loadMorePageToken = activity.getViewModel().pageToken;
                boolean noMoreData = false;
                
                if (loadMorePageToken == null) {
                    noMoreData = true;
                } else {
                    if (loadMorePageToken.length() == 0) {
                        noMoreData = true;
                    }
                }

                // With no further page and rows already shown, load-more is switched off and the
                // branch ends.
                if (noMoreData) {
                    int itemCount1 = activity.getAdapter().getItemCount();
                    int unusedVar = 0;
                    if (itemCount1 > unusedVar) {
                        viewId = ResourceIds.refreshLayout;
                        SmartRefreshLayout smartLayout = (SmartRefreshLayout) activity.findViewCached(viewId);
                        smartLayout.setEnableLoadMore(false);
                        break;
                    }
                }

                String finalPageToken = activity.getViewModel().pageToken;
                boolean hasNoPageToken = false;
                
                if (finalPageToken == null) {
                    hasNoPageToken = true;
                } else {
                    if (finalPageToken.length() == 0) {
                        hasNoPageToken = true;
                    }
                }

                // a first page with content replaces the list, anything else is appended
                boolean shouldAppendData = false;
                // With a token present, the payload replaces the list only when the adapter is
                // empty and the payload has rows. With no token, reaching here means an empty
                // adapter and a non-empty payload, which is appended onto the empty list. For
                // example, 10 rows shown plus a 10-item page gives 20 rows; 0 rows plus 10 items
                // with a token submits the payload itself.
                if (!hasNoPageToken) {
                    int itemCount2 = activity.getAdapter().getItemCount();
                    Collection pageData = (Collection) resource.data;
                    if (itemCount2 != 0 || pageData == null || pageData.isEmpty()) {
                        shouldAppendData = true;
                    }
                } else {
                    shouldAppendData = true;
                }

                if (shouldAppendData) {
                    List currentList = activity.getAdapter().differ.getCurrentList();
                    // A fresh ArrayList copy of the current rows is extended, so the adapter
                    // receives a new list object rather than its current one; a null payload
                    // appends nothing.
                    ArrayList newList = new ArrayList(currentList);
                    
                    List newData = (List) resource.data;
                    if (newData != null) {
                        newList.addAll(newData);
                    }
                    
                    activity.getAdapter().submitList(newList);
                } else {
                    List listData = (List) resource.data;
                    activity.getAdapter().submitList(listData);
                }
                break;
                
            case 1:
                // The error state view appears only when there is no page token and the adapter is
                // empty, so rows already shown stay visible; the toast with resource.message is
                // shown for every error.
                String checkPageToken = activity.getViewModel().pageToken;
                boolean needErrorState = false;
                
                if (checkPageToken == null) {
                    needErrorState = true;
                } else {
                    if (checkPageToken.length() == 0) {
                        needErrorState = true;
                    }
                }

                if (needErrorState) {
                    int errorItemCount = activity.getAdapter().getItemCount();
                    int zeroValue = 0;
                    if (errorItemCount == zeroValue) {
                        viewId = ResourceIds.mRefreshView;
                        view = (RefreshView) activity.findViewCached(viewId);
                        RefreshView.RefreshState errorViewState = RefreshView.RefreshState.error;
                        view.setState(errorViewState);
                    }
                }
                String errorMessage = resource.message;
                ToastUtils.showToast(errorMessage);
                break;
                
            case 2:
                // The loading state is shown only over an empty list, so rows already displayed
                // are not covered during a later load.
                int progressItemCount = activity.getAdapter().getItemCount();
                if (progressItemCount == 0) {
                    viewId = ResourceIds.mRefreshView;
                    view = (RefreshView) activity.findViewCached(viewId);
                    RefreshView.RefreshState progressState = RefreshView.RefreshState.ing;
                    view.setState(progressState);
                }
                break;
                
            default:
                break;
        }
        
        // Function1 needs a return value, and Unit is returned for every status.
        Unit result = Unit.INSTANCE;
        return result;
    }
}
