/*
 * Handles each paged-list result for EditAvatarOrHeadwearListActivity. The Resource's data is a
 * Pair of a page list and a Boolean flag. It first ends the pull gesture that the activity's
 * initialized flag selects. It then uses the view model's pageToken and the adapter's item count
 * to choose between showing the empty state, disabling load-more, submitting the page as-is,
 * appending it or replacing the list. A failure shows the error state only while nothing is
 * displayed, and it always toasts the message.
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

public final class AvatarListHandler extends Lambda implements Function1 {
    public final EditAvatarOrHeadwearListActivity activity;

    public AvatarListHandler(EditAvatarOrHeadwearListActivity editAvatarOrHeadwearListActivity) {
        super(1);
        this.activity = editAvatarOrHeadwearListActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        // When initialized is true, only a running refresh is finished. Otherwise only a running
        // load-more is finished. A gesture in any other state is left as it is.
        if (this.activity.initialized) {
            if (((SmartRefreshLayout) this.activity.findViewCached(ResourceIds.refreshLayout)).getState() == RefreshState.Refreshing) {
                ((SmartRefreshLayout) this.activity.findViewCached(ResourceIds.refreshLayout)).finishRefresh(true);
            }
        } else {
            if (((SmartRefreshLayout) this.activity.findViewCached(ResourceIds.refreshLayout)).getState() == RefreshState.Loading) {
                ((SmartRefreshLayout) this.activity.findViewCached(ResourceIds.refreshLayout)).finishLoadMore();
            }
        }
        // Success always switches the RefreshView to done first, even when a later branch then
        // sets it to empty.
        if (resource.isSuccess()) {
            ((RefreshView) this.activity.findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.done);
            Object data = resource.data;
            String pageToken = this.activity.getViewModel().pageToken;
            // An empty or null token with an empty adapter is treated as the first page. A null
            // pair, or a null or empty list, shows the empty state and returns before anything is
            // submitted.
            if ((pageToken == null || pageToken.length() == 0) && this.activity.getAdapter().getItemCount() == 0) {
                Pair pair = (Pair) data;
                List list = pair != null ? (List) pair.getFirst() : null;
                if (list == null || list.isEmpty()) {
                    ((RefreshView) this.activity.findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.empty);
                    return Unit.INSTANCE;
                }
            }
            String pageToken2 = this.activity.getViewModel().pageToken;
            // An empty token while items are already shown turns load-more off, and this result's
            // list is not submitted.
            if ((pageToken2 == null || pageToken2.length() == 0) && this.activity.getAdapter().getItemCount() > 0) {
                ((SmartRefreshLayout) this.activity.findViewCached(ResourceIds.refreshLayout)).setEnableLoadMore(false);
            } else {
                String pageToken3 = this.activity.getViewModel().pageToken;
                // If a token is set but the adapter is empty, a non-empty list is submitted
                // directly and the method returns, skipping the append/replace choice below.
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
                // 10 items shown, (5 items, false) submits 15 items, while (5 items, true) submits
                // just those 5.
                if (pair != null ? !((Boolean) pair.getSecond()).booleanValue() : true) {
                    // Appending goes into a new ArrayList copied from the differ's current list,
                    // so the submitted list is a separate instance from the one shown.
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
            // The error state replaces the list area only when there is no token and nothing is
            // displayed. Otherwise the existing items stay visible.
            if ((pageToken == null || pageToken.length() == 0) && this.activity.getAdapter().getItemCount() == 0) {
                ((RefreshView) this.activity.findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.error);
            }
            // The message is toasted on every failure, whichever branch ran above.
            ToastUtils.show(resource.message);
        }
        return Unit.INSTANCE;
    }
}
