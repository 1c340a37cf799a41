/*
 * Collects the experience list's paged state and keeps the pull-to-refresh layout, the refresh
 * helper's views and the adapter in step with each emission. After every non-null emission,
 * whatever its status, the app bar scroll flags are recomputed from the adapter's item count.
 */
package app.time.flow

import kotlin.coroutines.Continuation

import resource.Resource
import resource.ResultCodes
import com.evmeria.android.ilisten.watch.time.ui.TimeMyExperienceListActivity
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.FlowCollector
import paging.PageState

class ExperienceListCollectJob(
    private val activity: TimeMyExperienceListActivity
) : FlowCollectJob() {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(activity: TimeMyExperienceListActivity, continuation: Continuation<*>?) : this(activity)


    override suspend fun collect() {
        activity.viewModelLazy.value.listState.collect(
            collector = ExperienceListCollector(activity)
        )
    }

    private class ExperienceListCollector(
        private val activity: TimeMyExperienceListActivity
    ) : FlowCollector<Resource<PageState<Any>>?> {

        override suspend fun emit(value: Resource<PageState<Any>>?) {
            // Null emissions are ignored before any view is touched, including the app bar update
            // at the end.
            value ?: return

            val adapterLazy = activity.adapter
            val data = value.data

            when (value.status) {
                ResultCodes.SUCCESS -> {

                    activity.binding.refreshLayout.finishRefresh(true)
                    // Load-more reports no more data only when the page state says so, so null
                    // data counts as more pages being available.
                    activity.binding.refreshLayout.finishLoadMore(200, true, data?.noMoreData == true)
                    activity.refreshHelper.showContent()
                    // A null page state or an empty item list shows the error view without
                    // clearing the adapter, so items set by an earlier emission stay in it.
                    data?.also { pageList ->
                        pageList.items().takeIf { it.isNotEmpty() }?.also { list ->
                            adapterLazy.value.setItems(list)
                        } ?: run {
                            activity.refreshHelper.showError()
                        }
                    } ?: run {
                        activity.refreshHelper.showError()
                    }
                }
                ResultCodes.ERROR -> {
                    activity.binding.refreshLayout.finishRefresh(false)
                    // A failed request always passes true as the third finishLoadMore argument.
                    activity.binding.refreshLayout.finishLoadMore(2000, false, true)
                    // A failed first page shows the network error view; otherwise the current
                    // content stays visible.
                    if (data != null && data.isEmptyPage()) {
                        activity.refreshHelper.showNetworkError()
                    } else {
                        activity.refreshHelper.showContent()
                    }
                }
                ResultCodes.LOADING -> {
                    // Loading keeps the content view, so the current list stays visible during a
                    // refresh.
                    activity.refreshHelper.showContent()
                }
            }

            // The header only scrolls away while the list has items
            val canTab: Boolean = (adapterLazy.value.itemCount > 0)
            activity.binding.appBar.layoutParams.also {
                (it as AppBarLayout.LayoutParams).scrollFlags = if (canTab) {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                } else {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }
                // The changed params are assigned back so the app bar picks up the new scroll
                // flags. With an empty adapter only SCROLL_FLAG_SNAP is set.
                activity.binding.appBar.layoutParams = it
            }
        }
    }
}
