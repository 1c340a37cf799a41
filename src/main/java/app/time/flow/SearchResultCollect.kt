/*
 * Applies the view model's resultState flow to the search result screen, following the same route
 * as the experience list. Invoking the object calls collect, which passes each emission to a new
 * SearchResultCollector. The collector finishes refresh and load-more, sets the tracker state and
 * adapter data, and then resets the app bar scroll flags.
 */
package app.time.flow

import com.evmeria.android.ilisten.watch.time.ui.TimeSearchResultActivity
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import paging.PageState
import resource.Resource

class SearchResultCollect(
    private val activity: TimeSearchResultActivity,
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(activity: TimeSearchResultActivity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        collect()
    }
    class SearchResultCollector(
        private val activity: TimeSearchResultActivity,
    ) : FlowCollector<Resource<*>?> {
        override suspend fun emit(value: Resource<*>?) {
            value?.let { resource ->
                val adapter = activity.adapter.value
                // Branches follow the ordinal of the status enum
                when (resource.status.ordinal) {
                    0 -> {
                        activity.binding.refreshLayout.finishRefresh(true)
                        // Here the last finishLoadMore argument comes straight from noMoreData.
                        // Null data therefore gives false, unlike the list screen, where null data
                        // gives true.
                        val data = resource.data as PageState<*>?
                        activity.binding.refreshLayout.finishLoadMore(
                            200,
                            true,
                            data != null && data.noMoreData
                        )
                        activity.tracker.showContent()
                        // A null or empty page leaves the adapter unchanged and moves the tracker
                        // from content to error.
                        data?.items()?.takeUnless { it.isEmpty() }?.let { items ->
                            adapter.setData(items)
                        } ?: activity.tracker.showError()
                    }

                    1 -> {
                        activity.binding.refreshLayout.finishRefresh(false)
                        activity.binding.refreshLayout.finishLoadMore(2000, false, true)
                        // Only a non-null page whose isEmptyPage is true shows the loading state.
                        // Anything else shows the network error.
                        val data = resource.data as PageState<*>?
                        if (data != null && data.isEmptyPage()) {
                            activity.tracker.showLoading()
                        } else {
                            activity.tracker.showNetworkError()
                        }
                    }

                    // Ordinal 2 only shows content and leaves the refresh and load-more indicators
                    // as they are.
                    2 -> {
                        activity.tracker.showContent()
                    }

                    else -> {

                    }
                }
                // The flags follow the adapter's count after any branch above, so a failed load
                // that still has items on screen keeps the bar scrollable.
                val ignore = adapter.itemCount > 0
                activity.binding.appBar.layoutParams =
                    (activity.binding.appBar.layoutParams as AppBarLayout.LayoutParams).apply {
                        scrollFlags =
                            if (ignore) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                            else AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                    }
            }
        }
    }

    suspend fun collect() {
        activity.viewModel.value.resultState.collect(SearchResultCollector(activity))
    }
}
