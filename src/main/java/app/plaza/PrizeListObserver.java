/*
 * Observes two kinds of Resource for the daily-task prize screen, selected by type at
 * construction. Type 0 carries the prize list and drives the status view, the adapter, the title
 * count and the action button. Any other type carries a ResultResponse: a result code of 0 shows
 * its message and closes the activity, while other codes only show the message. Status ordinal 1
 * toasts the resource message in both paths.
 */
package app.plaza;

import app.plaza.adapter.ExpiringPrizeAdapter;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.plaza.ui.DailyTaskPrizeListActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import app.nav.ResourceIds;

import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import api.model.ResultResponse;

import resource.Resource;

import util.ToastUtils;


public final class PrizeListObserver implements Observer {

    /**
     * 0 selects the list handling, and every other value selects the response handling.
     */
    public final int type;

    public final DailyTaskPrizeListActivity activity;

    public PrizeListObserver(
        final DailyTaskPrizeListActivity targetActivity,
        final int dataType
    ) {
        this.type = dataType;
        this.activity = targetActivity;
    }

    @Override
    public final void onChanged(
        final Object resource
    ) {
        int data = type;
        DailyTaskPrizeListActivity target = activity;
        switch (data) {
            case 0: {
                Resource result = (Resource) resource;
                int unusedVar = DailyTaskPrizeListActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(target, "this$0");
                int statusCode = result.status.ordinal();
                // The adapter comes from the activity's Kotlin Lazy delegate, whose getValue
                // creates it on first use and returns the same instance afterwards.
                Lazy adapterDelegate = target.adapter$delegate;
                Object block = result.data;
                
                // Ordinal 1 shows the error view plus a toast of result.message, and 2 shows the
                // loading view; any other non-zero ordinal changes nothing in this block.
                if (statusCode != 0) {
                    if (statusCode == 1) {
                        RefreshView refreshStateView = (RefreshView)target.findViewCached(ResourceIds.mRefreshView);
                        RefreshView.RefreshState errorState = RefreshView.RefreshState.error;
                        refreshStateView.setState(errorState);
                        
                        String errorMessage = result.message;
                        ToastUtils.showToast(errorMessage);
                    } else if (statusCode == 2) {
                        RefreshView refreshStateView = (RefreshView)target.findViewCached(ResourceIds.mRefreshView);
                        RefreshView.RefreshState ingState = RefreshView.RefreshState.ing;
                        refreshStateView.setState(ingState);
                    }
                } else {
                    Collection itemList = (Collection)block;
                    boolean isEmpty = true;
                    if (itemList != null && !itemList.isEmpty()) {
                        isEmpty = false;
                    }
                    
                    if (!isEmpty) {
                        ((ExpiringPrizeAdapter) adapterDelegate.getValue()).submitList((List) block);
                        RefreshView statusViewStatus = (RefreshView)target.findViewCached(ResourceIds.mRefreshView);
                        RefreshView.RefreshState statusState = RefreshView.RefreshState.done;
                        statusViewStatus.setState(statusState);
                        
                        TextView primaryText = (TextView)target.findViewCached(ResourceIds.taskTitle);
                        String titlePrefix = target.getString(R.string.daily_task_unclaimed);
                        List<?> listData = (List<?>)block;
                        int itemCount = listData.size();
                        
                        String countPrefix = "x";
                        // The title is the unclaimed string plus "x" and the row count, so with 3
                        // prizes it reads as that string followed by x3; visibility 0 is
                        // View.VISIBLE.
                        String titleWithCount = titlePrefix + countPrefix + itemCount;
                        primaryText.setText(titleWithCount);
                        
                        AppCompatTextView actionButton = (AppCompatTextView)target.findViewCached(ResourceIds.iv_btn_action);
                        actionButton.setVisibility(0);
                    } else {
                        // An empty or null list shows a count of x0 and hides the action button
                        // with View.INVISIBLE (4), which keeps its layout space. It then switches
                        // to the empty state.
                        TextView primaryText = (TextView)target.findViewCached(ResourceIds.taskTitle);
                        String emptyText = target.getString(R.string.daily_task_unclaimed) + "x0";
                        primaryText.setText(emptyText);
                        
                        AppCompatTextView actionButton = (AppCompatTextView)target.findViewCached(ResourceIds.iv_btn_action);
                        actionButton.setVisibility(4);
                        
                        RefreshView stateView = (RefreshView)target.findViewCached(ResourceIds.mRefreshView);
                        RefreshView.RefreshState emptyState = RefreshView.RefreshState.empty;
                        stateView.setState(emptyState);
                    }
                }
                
                // A second dispatch runs through the activity's status mapping table: when the
                // mapped value is 1 and the payload has rows, the list is submitted to the
                // adapter.
                switch (DailyTaskPrizeListActivity.WhenMappings.statusMapping[result.status.ordinal()]) {
                    case 1: {
                        Collection loadedItems = (Collection)block;
                        if (loadedItems != null && !loadedItems.isEmpty()) {
                            ((ExpiringPrizeAdapter) adapterDelegate.getValue()).submitList((List) block);
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default: {
                Resource result = (Resource) resource;
                int unusedVar = DailyTaskPrizeListActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(target, "this$0");
                
                int statusCode = result.status.ordinal();
                // Only ordinal 0 inspects the response. The code is compared as an int, and a null
                // response or a null code counts as a mismatch.
                if (statusCode == 0) {
                    ResultResponse successData = (ResultResponse)result.data;
                    Integer successCode = 0;
                    
                    boolean codeMatches = false;
                    if (successData != null) {
                        Integer dataCode = successData.result;
                        if (dataCode != null) {
                            if (dataCode.intValue() == successCode.intValue()) {
                                codeMatches = true;
                            }
                        }
                    }
                    
                    // On a match the message is toasted and finish closes the screen. On a
                    // mismatch the message, which is null when there is no response, is toasted
                    // and the screen stays open.
                    if (codeMatches) {
                        String messageText = null;
                        if (successData != null) {
                            String actualMsg = successData.msg;
                            messageText = actualMsg;
                        }
                        ToastUtils.showToast(messageText);
                        target.finish();
                    } else {
                        String failText = null;
                        if (successData != null) {
                            String failMsg = successData.msg;
                            failText = failMsg;
                        }
                        ToastUtils.showToast(failText);
                    }
                } else {
                    // Ordinal 1 toasts result.message; any other status, including 2, does
                    // nothing.
                    if (statusCode == 1) {
                        String errorMessage = result.message;
                        ToastUtils.showToast(errorMessage);
                    }
                }
                break;
            }
        }
    }
}
