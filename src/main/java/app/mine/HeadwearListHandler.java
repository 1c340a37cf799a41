/*
 * Handles each paged-list result for EditAvatarOrHeadwearListActivity. The Resource's data is a
 * Pair of a page list and a Boolean flag. It ends the pull gesture that the activity's initialized
 * flag selects. It then uses the view model's pageToken and the adapter's item count to choose
 * between the empty state, disabling load-more, submitting the page directly, appending or
 * replacing. A failure shows the error state only while nothing is displayed, and it always toasts
 * the message.
 */
package app.mine;

import com.evmeria.android.ilisten.watch.mine.ui.EditAvatarOrHeadwearListActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.story.category.BaseDiffAdapter;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.nav.ResourceIds;
import resource.Resource;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public final class HeadwearListHandler extends Lambda implements Function1 {
    public final EditAvatarOrHeadwearListActivity activity;

    public HeadwearListHandler(EditAvatarOrHeadwearListActivity editAvatarOrHeadwearListActivity) {
        super(1);
        this.activity = editAvatarOrHeadwearListActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        // With initialized true, only a running refresh is finished. Otherwise only a running
        // load-more is finished. Other gesture states are left untouched.
        if (this.activity.initialized) {
            if (((SmartRefreshLayout) this.activity.findViewCached(ResourceIds.refreshLayout)).getState() == RefreshState.Refreshing) {
                ((SmartRefreshLayout) this.activity.findViewCached(ResourceIds.refreshLayout)).finishRefresh(true);
            }
        } else {
            if (((SmartRefreshLayout) this.activity.findViewCached(ResourceIds.refreshLayout)).getState() == RefreshState.Loading) {
                ((SmartRefreshLayout) this.activity.findViewCached(ResourceIds.refreshLayout)).finishLoadMore();
            }
        }
        // Success sets the RefreshView to done first, and a later branch may still change it to
        // empty.
        if (resource.isSuccess()) {
            ((RefreshView) this.activity.findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.done);
            Object data = resource.data;
            String pageToken = this.activity.getViewModel().pageToken;
            // No token and an empty adapter marks the first page. A null pair, or a null or empty
            // list, shows the empty state and returns without submitting anything.
            if ((pageToken == null || pageToken.length() == 0) && this.activity.getAdapter().getItemCount() == 0) {
                Pair pair = (Pair) data;
                List list = pair != null ? (List) pair.getFirst() : null;
                if (list == null || list.isEmpty()) {
                    ((RefreshView) this.activity.findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.empty);
                    return Unit.INSTANCE;
                }
            }
            String pageToken2 = this.activity.getViewModel().pageToken;
            // An empty token with items already shown disables load-more, and this result's list
            // is not submitted.
            if ((pageToken2 == null || pageToken2.length() == 0) && this.activity.getAdapter().getItemCount() > 0) {
                ((SmartRefreshLayout) this.activity.findViewCached(ResourceIds.refreshLayout)).setEnableLoadMore(false);
            } else {
                String pageToken3 = this.activity.getViewModel().pageToken;
                // A set token with an empty adapter submits a non-empty list directly and returns,
                // bypassing the append/replace choice.
                if (!(pageToken3 == null || pageToken3.length() == 0) && this.activity.getAdapter().getItemCount() == 0) {
                    Pair pair = (Pair) data;
                    List list = pair != null ? (List) pair.getFirst() : null;
                    if (list != null && !list.isEmpty()) {
                        BaseDiffAdapter adapter = this.activity.getAdapter();
                        Pair pair2 = (Pair) data;
                        adapter.submitList(pair2 != null ? (List) pair2.getFirst() : null);
                        return Unit.INSTANCE;
                    }
                }
                Pair pair = (Pair) data;
                // A null pair or a false flag appends and a true flag replaces. For example, with
                // 8 items shown, (4 items, false) submits 12 items, while (4 items, true) submits
                // those 4.
                if (pair != null ? !((Boolean) pair.getSecond()).booleanValue() : true) {
                    // The append builds a new ArrayList from the differ's current list, so the
                    // submitted list is a separate instance.
                    ArrayList arrayList = new ArrayList(this.activity.getAdapter().differ.getCurrentList());
                    if (pair != null) {
                        List first = (List) pair.getFirst();
                        if (first != null) {
                            arrayList.addAll(first);
                        }
                    }
                    this.activity.getAdapter().submitList(arrayList);
                } else {
                    BaseDiffAdapter adapter = this.activity.getAdapter();
                    Pair pair2 = (Pair) data;
                    adapter.submitList(pair2 != null ? (List) pair2.getFirst() : null);
                }
            }
        } else {
            String pageToken = this.activity.getViewModel().pageToken;
            // The error state is shown only when there is no token and the adapter is empty.
            // Otherwise the existing items remain.
            if ((pageToken == null || pageToken.length() == 0) && this.activity.getAdapter().getItemCount() == 0) {
                ((RefreshView) this.activity.findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.error);
            }
            // Every failure toasts the message, whatever state was set above.
            ToastUtils.show(resource.message);
        }
        return Unit.INSTANCE;
    }
}
