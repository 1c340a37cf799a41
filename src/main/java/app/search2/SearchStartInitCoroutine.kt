/*
 * Collects the activity ViewModel's uiState and turns each Resource status into the activity's
 * loading, content, empty or error view, and sets whether the toolbar can scroll. run() suspends
 * for as long as the collection lasts, so it must be launched from a coroutine whose lifetime the
 * caller controls.
 */
package app.search2

import com.evmeria.android.ilisten.watch.search.SearchStartActivity
import home.AudioListBean
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import resource.ResultCodes
import app.task2.BackgroundTask
import util.ToastUtils

class SearchStartInitCoroutine(val activity: SearchStartActivity) {
    suspend fun run() {
        activity.viewModel.uiState.collect(SearchStartStateCollector(activity))
    }

    class SearchStartStateCollector(val activity: SearchStartActivity) : FlowCollector<Resource<AudioListBean>> {
        override suspend fun emit(resource: Resource<AudioListBean>) {

            when (resource.status) {
                ResultCodes.SUCCESS -> {
                    // Content is shown first. An empty list then switches the view to empty.
                    activity.loadingHelper.showContent()
                    val data = resource.data
                    // Null data leaves the content view shown and the toolbar setting unchanged.
                    if (data != null) {
                        var category = data.list
                        if (category.isNullOrEmpty()) {
                            activity.loadingHelper.showEmpty()
                            activity.setToolbarScrollable(false)
                        } else {
                            if (category.isNotEmpty()) {
                                System.currentTimeMillis()
                                activity.mAdapter.submitList(category)
                                // After the list is submitted, a BackgroundTask is posted to run
                                // 500 ms later on the content view.
                                activity.binding.storyCateContent.postDelayed(BackgroundTask(18, activity), 500L)
                            }
                            activity.setToolbarScrollable(true)
                        }
                    }
                }

                ResultCodes.ERROR -> {
                    // Shows the message as a toast with duration 0, then the error view.
                    ToastUtils.show(activity, resource.message, 0)
                    activity.loadingHelper.showError()
                    activity.setToolbarScrollable(false)
                }

                ResultCodes.LOADING -> {
                    activity.loadingHelper.showLoading()
                    activity.setToolbarScrollable(false)
                }
            }

        }
    }
}
