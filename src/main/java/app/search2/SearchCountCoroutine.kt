/*
 * Keeps the search screen's recommendation area in step with mayLikeState. run collects that flow
 * and suspends for as long as the collection lasts. Each Resource drives the refresh layout, the
 * helper's content, empty or error views, the adapter and the activity's scroll flags.
 */
package app.search2

import category.CategoryItem
import android.view.View
import com.evmeria.android.ilisten.watch.search.SearchResultActivity

/**
 * 处理推荐音频列表加载
 */
internal class SearchCountCoroutine(private val activity: SearchResultActivity) {
    suspend fun run() {
        activity.viewModel.mayLikeState.collect { resource ->
            // 按资源状态序号分支
            val sysState = resource.status.ordinal
            // Only ordinals 0 and 2 are handled, so any other status leaves the screen unchanged.
            when (sysState) {
                0 -> {
                    activity.binding.refreshLayout.setEnableLoadMore(true)
                    // The third argument is always true here, whereas SearchInitCoroutine takes it
                    // from the page state.
                    activity.binding.refreshLayout.finishLoadMore(
                        200, true, true
                    )
                    activity.helper.showContent()
                    val s = resource.data as MutableList<Any>?

                    if (s != null) {
                        if (s.isNotEmpty()) {
                            // A non-empty list shows the recommendation views alongside the result
                            // list.
                            activity.binding.noResultGroup.visibility = View.VISIBLE
                            activity.binding.guessLikeText.visibility = View.VISIBLE
                            activity.binding.separator.visibility = View.VISIBLE
                            activity.binding.resultList.visibility = View.VISIBLE

                            // The elements are cast to CategoryItem without checking.
                            activity.adapter.submitList(s as List<CategoryItem>)
                            activity.updateScrollFlags(true)
                        } else {
                            activity.helper.showEmpty()
                            activity.updateScrollFlags(false)
                        }

                    } else {
                        // Null data is treated the same as an empty list.
                        activity.helper.showEmpty()
                        activity.updateScrollFlags(false)
                    }
                }

                2 -> {
                    // On ordinal 2, the error view is shown and scroll flags are turned off.
                    activity.helper.showError()
                    activity.updateScrollFlags(false)
                }
            }
        }
    }
}
