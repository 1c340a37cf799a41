/*
 * Applies paged story results to the refresh layout, the adapter and the toolbar. Each emission
 * finishes any pending refresh or load-more, stores the next page token on the activity's request,
 * and shows the playable items. The toolbar scroll flags then follow whether the list holds any
 * rows.
 */
package app.home

import resource.Resource
import resource.ResultCodes
import paging.PageState
import model.AudioItem
import app.task2.BackgroundTask
import com.evmeria.android.ilisten.watch.story.ui.StoryListActivity
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.FlowCollector

class StoryListStateCollector(private val activity: StoryListActivity) : FlowCollector<Resource<PageState<AudioItem>>?> {
    override suspend fun emit(value: Resource<PageState<AudioItem>>?) {
        value?.let { state ->
            when (state.status) {
                ResultCodes.ERROR -> {
                    activity.binding.refreshLayout.finishRefresh(false)
                    activity.binding.refreshLayout.finishLoadMore(2000, false, true)
                    activity.refreshHelper.showNetworkError()
                }

                ResultCodes.SUCCESS -> {
                    activity.binding.refreshLayout.finishRefresh(true)
                    // When data is null, noMoreData defaults to false, so load-more stays enabled.
                    activity.binding.refreshLayout.finishLoadMore(200, true, state.data?.noMoreData ?: false)
                    activity.refreshHelper.showContent()
                    // This runs before the empty-list check, so even an empty page advances the
                    // token. A null pageToken is stored as an empty string, and nothing is stored
                    // when cateRequest is null.
                    activity.cateRequest?.lastId = state.data?.pageToken ?: ""
                    val list = state.data?.items()?.takeIf { it.isNotEmpty() }
                    if (list != null) {
                        // The raw page items go through getPlayableList first, so the adapter
                        // receives that method's result rather than the page as it arrived.
                        activity.mAdapter.submitList(activity.getPlayableList(list))
                        activity.mAdapter.notifyDataSetChanged()
                        // Posting to the story list queues the task on the UI thread, so it runs
                        // after this emit returns instead of inline.
                        activity.binding.rcvStoryList.post(BackgroundTask(21, activity))
                    } else {
                        // An empty page shows the error state but keeps the adapter's previous
                        // rows.
                        activity.refreshHelper.showError()
                    }
                }

                ResultCodes.LOADING -> {
                    activity.refreshHelper.showContent()
                }
            }
            // Example: 10 rows give SCROLL or ENTER_ALWAYS, so the toolbar hides on scroll. With 0
            // rows it gets SNAP only. The cast below throws if the parent is not an AppBarLayout.
            val shouldShow = activity.mAdapter.itemCount > 0
            val params = activity.binding.toolbarContainer.layoutParams as AppBarLayout.LayoutParams

            // 设置滚动标志
            val scrollFlags =
                if (shouldShow) {
                    (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
                } else {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }
            params.scrollFlags = scrollFlags
            // Reassigning layoutParams makes the view apply the new flags.
            activity.binding.toolbarContainer.layoutParams = params
        }
    }
}
