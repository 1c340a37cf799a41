/*
 * Runs as a coroutine body that collects the experience-list state and maps each status onto the
 * refresh layout, the list adapter and the refresh helper. A success ends refresh and load-more,
 * then shows the items, calls loadExperiences, or shows the empty view. An error ends both as
 * failed and picks an error or content view. A loading status shows the helper's loading view.
 */
package app.time.flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import paging.PageState
import resource.Resource
import com.evmeria.android.ilisten.watch.time.ui.TimeAllExperienceListActivity
import app.vo.ExtendedContent as PlayItem

/**
 * Collects the experience-list [Resource] flow and drives the smart-refresh,
 * adapter, and state helpers.
 */
class TimeAllExperienceListCollector(private val activity: TimeAllExperienceListActivity) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(activity: TimeAllExperienceListActivity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        run()
    }

    suspend fun run() {
        activity.viewModel.value.experienceState.collect { resData ->
            resData?.let {
                // 0: success, 1: error, 2: loading
                when (it.status.ordinal) {
                    0 -> {
                        activity.binding.refreshLayout.finishRefresh(true)
                        // Load-more finishes after a 200 ms delay, and its no-more-data flag comes
                        // from the page. That flag is false when the data is null.
                        activity.binding.refreshLayout.finishLoadMore(200, true, (it.data as PageState<PlayItem>?)?.noMoreData ?: false)
                        (it.data as PageState<PlayItem>?)?.let {
                            val items = it.items()
                            if (items.isNotEmpty()) {
                                activity.refreshHelper.showContent()
                                activity.adapterLazy.value.submitList(items)
                            } else
                                if (!it.noMoreData) {
                                    activity.loadExperiences(false)
                                } else {
                                    activity.refreshHelper.showEmpty()
                                }
                        } ?: run {
                            // If a success carries null page data, the empty view is shown.
                            activity.refreshHelper.showEmpty()
                        }
                    }
                    1 -> {
                        activity.binding.refreshLayout.finishRefresh(false)
                        // On error, load-more finishes after 2000 ms, marked as failed and as
                        // having no more data.
                        activity.binding.refreshLayout.finishLoadMore(2000, false, true)
                        activity.refreshHelper.let { helper ->
                            ((it.data as PageState<PlayItem>?) != null && (it.data as PageState<PlayItem>).isEmptyPage()).let {
                                when (it) {
                                    true -> helper.showError()
                                    else -> helper.showContent()
                                }
                            }
                        }
                    }
                    2 -> activity.refreshHelper.showLoading()
                }
            }
        }
    }
}
