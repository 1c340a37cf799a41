/*
 * Observes EditStateListActivity's paged list of UserState items and is passed wherever a function
 * taking that Resource is expected. Each call first stops the pull-to-refresh or load-more
 * animation of the SmartRefreshLayout. It then branches on the status ordinal to set the
 * RefreshView state and update the adapter. The view model's pageToken and the adapter's item
 * count decide between empty, end-of-list, first-page and append handling.
 */
package app.mine

import app.nav.ResourceIds
import com.evmeria.android.ilisten.watch.mine.ui.EditStateListActivity
import app.plaza.model.UserState as GiftItemVO
import com.evmeria.android.ilisten.watch.widget.RefreshView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import resource.Resource
import util.ToastUtils

@Suppress("UNCHECKED_CAST")
class ListResultHandler(private val activity: EditStateListActivity) : (Resource<List<GiftItemVO>>) -> Unit {

    override fun invoke(it: Resource<List<GiftItemVO>>) {

        // initialized chooses which indicator to stop: a running refresh once initialized, a
        // running load-more otherwise.
        if (activity.initialized) {
            if ((activity.findViewCached(ResourceIds.refreshLayout) as SmartRefreshLayout).state == RefreshState.Refreshing) {
                (activity.findViewCached(ResourceIds.refreshLayout) as SmartRefreshLayout).finishRefresh(true)
            }
        } else {
            if ((activity.findViewCached(ResourceIds.refreshLayout) as SmartRefreshLayout).state == RefreshState.Loading) {
                (activity.findViewCached(ResourceIds.refreshLayout) as SmartRefreshLayout).finishLoadMore()
            }
        }

        when (it.status.ordinal) {
            0 -> {
                (activity.findViewCached(ResourceIds.mRefreshView) as RefreshView).setState(RefreshView.RefreshState.done)
                val pageToken = activity.viewModel.pageToken
                val data = it.data
                // No token, nothing shown and no data shows the empty state. No token with items
                // shown turns load-more off without adding data. A token with nothing shown takes
                // the data as the first page. Anything else appends to a copy of the current list,
                // where null data adds nothing.
                if (pageToken.isNullOrEmpty() && activity.adapter.itemCount == 0 && (data == null || (data as? Collection<*>)?.isEmpty() == true)
                ) {
                    // 空数据
                    (activity.findViewCached(ResourceIds.mRefreshView) as RefreshView).setState(RefreshView.RefreshState.empty)
                } else if (pageToken.isNullOrEmpty() && activity.adapter.itemCount > 0) {
                    (activity.findViewCached(ResourceIds.refreshLayout) as SmartRefreshLayout).setEnableLoadMore(false)
                } else if (!pageToken.isNullOrEmpty() && activity.adapter.itemCount == 0 && (data != null && (data as? Collection<*>)?.isNotEmpty() == true)
                ) {
                    activity.adapter.submitList(data as MutableList<GiftItemVO>)
                } else {
                    // 追加数据
                    val newList = ArrayList(activity.adapter.differ.currentList)
                    newList.addAll(data.orEmpty())
                    activity.adapter.submitList(newList)
                }
            }

            2 -> {
                // The loading state is shown only while the list is empty, so existing items stay
                // visible during a reload.
                if (activity.adapter.itemCount == 0) {
                    (activity.findViewCached(ResourceIds.mRefreshView) as RefreshView).setState(RefreshView.RefreshState.ing)
                }
            }

            else -> {
                val pageToken = activity.viewModel.pageToken
                // The full-screen error appears only when there is no token and nothing is loaded;
                // the message toast below appears in every such case.
                if (pageToken.isNullOrEmpty() && activity.adapter.itemCount == 0) {

                    (activity.findViewCached(ResourceIds.mRefreshView) as RefreshView).setState(RefreshView.RefreshState.error)
                }
                ToastUtils.show(it.message)
            }
        }

    }
}
