package app.time.flow

import com.evmeria.android.ilisten.watch.time.ui.TimeSearchStartActivity
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class SearchStartCollect(
    private val activity: TimeSearchStartActivity,
) {
    class SearchStartCollector(
        private val activity: TimeSearchStartActivity,
    ) : FlowCollector<Resource<*>?> {
        override suspend fun emit(value: Resource<*>?) {
            value?.let { resource ->
                // Branches follow the ordinal of the status enum
                when (resource.status.ordinal) {
                    0 -> {
                        val data = resource.data as List<*>?
                        data?.takeUnless { it.isEmpty() }?.let {
                            activity.tracker.showNetworkError()
                            activity.viewModelAdapter.setData(it)
                        } ?: activity.tracker.showError()
                    }

                    1 -> {
                        val data = resource.data as List<*>?
                        if (data != null && data.isEmpty()) {
                            activity.tracker.showLoading()
                        } else {
                            activity.tracker.showNetworkError()
                        }
                    }

                    2 -> {
                        activity.tracker.showContent()
                    }

                    else -> {

                    }
                }

            }
        }
    }

    suspend fun collect() {
        // Unlike the result screen, this collector leaves the app bar and refresh layout
        // untouched.
        activity.viewModel.historyState.collect(SearchStartCollector(activity))
    }
}
