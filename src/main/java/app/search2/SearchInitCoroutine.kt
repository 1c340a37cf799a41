/*
 * Drives the search result list from the view model's uiState. run collects that flow and suspends
 * while the collection lasts. Per status ordinal, it updates load-more on the refresh layout, the
 * helper's views, the adapter and the scroll flags. The scroll flags are enabled only when items
 * are shown.
 */
package app.search2

import category.CategoryItem
import paging.PageState
import com.evmeria.android.ilisten.watch.search.SearchResultActivity

/**
 * 处理列表加载
 */
internal class SearchInitCoroutine(private val activity: SearchResultActivity) {
    suspend fun run() {
        activity.viewModel.uiState.collect { resource ->
            // 按资源状态序号分支
            val sysState = resource.status.ordinal
            when (sysState) {
                0 -> {
                    activity.binding.refreshLayout.setEnableLoadMore(true)
                    // The third finishLoadMore argument is true only when the page state's
                    // noMoreData is true; a null state passes false.
                    val state = resource.data as PageState<*>?
                    activity.binding.refreshLayout.finishLoadMore(
                        200, true, state?.noMoreData == true
                    )
                    activity.helper.showContent()
                    if (state != null) {
                        val items = state.items()
                        if (items.isNotEmpty()) {
                            // Page items are cast to CategoryItem without checking before they are
                            // submitted.
                            activity.adapter.submitList(items as List<CategoryItem>)
                            activity.updateScrollFlags(true)
                        } else {
                            activity.helper.showEmpty()
                            activity.updateScrollFlags(false)
                        }
                    } else {
                        activity.helper.showEmpty()
                        activity.updateScrollFlags(false)
                    }
                }

                1 -> {
                    // On ordinal 1, load-more is disabled and finished with a 2000 delay and
                    // false, true arguments.
                    activity.binding.refreshLayout.setEnableLoadMore(false)
                    activity.binding.refreshLayout.finishLoadMore(
                        2000, false, true
                    )
                    // The adapter's current list decides the outcome. An empty list shows the
                    // no-more view, while existing rows stay visible with scrolling enabled.
                    if (activity.adapter.differ.currentList.isEmpty()) {
                        activity.helper.showNoMore()
                        activity.updateScrollFlags(false)
                    } else {
                        activity.updateScrollFlags(true)
                    }
                }

                2 -> {
                    // On ordinal 2, the error view is shown whatever the adapter holds.
                    activity.helper.showError()
                    activity.updateScrollFlags(false)
                }
            }
        }
    }
}
