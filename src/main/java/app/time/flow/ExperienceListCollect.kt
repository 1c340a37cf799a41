/*
 * Drives the experience list screen from the view model's listState flow. Invoking the object as a
 * coroutine block calls collect, which hands each emission to a new ExperienceListCollector bound
 * to the same activity. The collector turns the status ordinal into refresh and load-more
 * completion, loading-view state, adapter data and the title count. It then resets the app bar
 * scroll flags from the adapter's item count.
 */
package app.time.flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.evmeria.android.ilisten.watch.time.ui.TimeObjExperienceListActivity
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.FlowCollector
import audio.cache.ChapterList
import resource.Resource

class ExperienceListCollect(
    private val activity: TimeObjExperienceListActivity,
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(activity: TimeObjExperienceListActivity, continuation: Continuation<*>?) : this(activity)

    /**
     * The scope receiver is not used, and this call suspends for as long as collect keeps
     * collecting.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        collect()
    }

    class ExperienceListCollector(
        private val activity: TimeObjExperienceListActivity,
    ) : FlowCollector<Resource<*>?> {
        /**
         * A null emission is ignored, so neither the views nor the app bar flags change.
         */
        override suspend fun emit(value: Resource<*>?) {
            value?.let { resource ->
                val adapter = activity.adapter
                // Branches follow the ordinal of the status enum
                when (resource.status.ordinal) {
                    0 -> {
                        activity.binding.refreshLayout.finishRefresh(true)
                        // The last finishLoadMore argument is true unless data is present with
                        // hasMore set. With hasMore true it is false; with null data or hasMore
                        // false it is true.
                        val data = resource.data as ChapterList?
                        activity.binding.refreshLayout.finishLoadMore(
                            200,
                            true,
                            !(data != null && data.hasMore)
                        )
                        activity.mLoading.showContent()
                        // showContent runs first, but null data or an empty item list then
                        // switches the view to showError, and the adapter keeps its earlier items.
                        data?.items()?.takeUnless { it.isEmpty() }?.let { items ->
                            adapter.setData(items)
                        } ?: activity.mLoading.showError()
                        // Null data resets total to 0 before updateTitle reads it.
                        activity.total = data?.count ?: 0
                        activity.updateTitle()
                    }

                    1 -> {
                        activity.binding.refreshLayout.finishRefresh(false)
                        activity.binding.refreshLayout.finishLoadMore(2000, false, true)
                        // Only data that is present with isEnd set shows the loading view. Null
                        // data, or isEnd false, shows the network error.
                        val data = resource.data as ChapterList?
                        if (data != null && data.isEnd) {
                            activity.mLoading.showLoading()
                        } else {
                            activity.mLoading.showNetworkError()
                        }
                    }

                    2 -> {
                        activity.mLoading.showContent()
                    }

                    else -> {

                    }
                }
                // This runs after every non-null status, including unmatched ones. With items, the
                // bar scrolls off and re-enters on any reverse scroll. With none, it gets SNAP
                // alone, which without SCROLL leaves it fixed. Assigning layoutParams back
                // requests a new layout so the flags apply.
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
        activity.viewModel.listState.collect(ExperienceListCollector(activity))
    }
}
