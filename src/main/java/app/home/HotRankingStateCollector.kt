/*
 * Shows ranking results in the hot-ranking screen and then chooses the toolbar's collapse
 * behaviour from whether the adapter holds any rows.
 */
package app.home

import app.bean.RankingItem
import resource.Resource
import resource.ResultCodes
import com.evmeria.android.ilisten.watch.story.ui.HotRankingListActivity
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.FlowCollector

class HotRankingStateCollector(private val activity: HotRankingListActivity) : FlowCollector<Resource<List<RankingItem?>>?> {
    override suspend fun emit(value: Resource<List<RankingItem?>>?) {
        value?.let { state ->
            when (state.status) {
                ResultCodes.ERROR -> {
                    activity.loadingHelper.showError()
                }

                ResultCodes.SUCCESS -> {
                    activity.loadingHelper.showContent()
                    // The elvis branch runs when data is null or empty. An empty result therefore
                    // keeps the adapter's previous rows and shows the error state.
                    state.data?.takeIf { it.isNotEmpty() }?.let { activity.rankingAdapter.setList(it) }
                        ?: activity.loadingHelper.showError()
                }

                ResultCodes.LOADING -> {
                    activity.loadingHelper.showContent()
                }

                else -> {

                }
            }

            // Example: with 3 rows the toolbar gets SCROLL or ENTER_ALWAYS and scrolls away with
            // the list. With 0 rows it gets SNAP only and stays in place.
            val shouldShow = activity.rankingAdapter.itemCount > 0
            // The cast throws if the toolbar container's parent is not an AppBarLayout.
            val params = activity.getBinding().toolbarContainer.layoutParams as AppBarLayout.LayoutParams

            // 设置滚动标志
            val scrollFlags =
                if (shouldShow) {
                    (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
                } else {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }
            params.scrollFlags = scrollFlags
            // Assigning the params back makes the view apply the changed scroll flags.
            activity.getBinding().toolbarContainer.layoutParams = params
        }
    }
}
