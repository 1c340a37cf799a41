/*
 * Applies paged hot-audio results to the refresh layout, the state helper and the adapter. Every
 * non-null emission first ends any pending refresh or load-more with a matching outcome, then
 * updates the content and scroll behaviour.
 */
package app.home

import resource.Resource
import resource.ResultCodes
import paging.PageState
import com.evmeria.android.ilisten.watch.story.ui.HotAudioRankingListActivity
import kotlinx.coroutines.flow.FlowCollector

class HotAudioStateCollector(private val activity: HotAudioRankingListActivity) : FlowCollector<Resource<PageState<*>>?> {
    override suspend fun emit(value: Resource<PageState<*>>?) {
        value?.let { state ->
            when (state.status) {
                ResultCodes.ERROR -> {
                    activity.binding.refreshLayout.finishRefresh(false)
                    // The error path passes a fixed 2000 and true, while success passes 200 and
                    // the page's noMoreData.
                    activity.binding.refreshLayout.finishLoadMore(2000, false, true)
                    activity.refreshHelper.showNetworkError()
                }

                ResultCodes.SUCCESS -> {
                    activity.binding.refreshLayout.finishRefresh(true)
                    // When data is null, noMoreData defaults to false.
                    activity.binding.refreshLayout.finishLoadMore(200, true, state.data?.noMoreData ?: false)
                    activity.refreshHelper.showContent()
                    // An empty or missing page leaves the adapter's earlier items untouched and
                    // shows the error state on top.
                    val list = state.data?.items()?.takeIf { it.isNotEmpty() }
                    if (list != null) {
                        activity.adapter.setList(list)
                    } else {
                        activity.refreshHelper.showError()
                    }
                }

                ResultCodes.LOADING -> {
                    activity.refreshHelper.showContent()
                }
            }
            // Uses the adapter count after any setList above, so a failed load that keeps older
            // items still counts as non-empty.
            activity.updateScrollFlags(activity.adapter.itemCount > 0)
        }
    }
}
