/*
 * Fills the search start screen from the view model's historyState flow, whose emissions carry a
 * plain list. Invoking the object calls collect, which passes each emission to a new
 * SearchStartCollector. Unlike the result screen, it touches no refresh layout or app bar.
 */
package app.time.flow

import com.evmeria.android.ilisten.watch.time.ui.TimeSearchStartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import resource.Resource

class SearchStartCollect(
    private val activity: TimeSearchStartActivity,
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(activity: TimeSearchStartActivity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        collect()
    }
    class SearchStartCollector(
        private val activity: TimeSearchStartActivity,
    ) : FlowCollector<Resource<*>?> {
        override suspend fun emit(value: Resource<*>?) {
            value?.let { resource ->
                // Branches follow the ordinal of the status enum
                when (resource.status.ordinal) {
                    0 -> {
                        // showContent runs only for a non-empty list. Null or empty data goes
                        // straight to showError without changing the adapter.
                        val data = resource.data as List<*>?
                        data?.takeUnless { it.isEmpty() }?.let {
                            activity.tracker.showContent()
                            activity.adapter.value.setData(it)
                        } ?: activity.tracker.showError()
                    }

                    1 -> {
                        // An empty list shows loading, as ordinal 2 does. A null or non-empty list
                        // shows the network error.
                        val data = resource.data as List<*>?
                        if (data != null && data.isEmpty()) {
                            activity.tracker.showLoading()
                        } else {
                            activity.tracker.showNetworkError()
                        }
                    }

                    2 -> {
                        activity.tracker.showLoading()
                    }

                    else -> {

                    }
                }

            }
        }
    }

    suspend fun collect() {
        activity.viewModel.value.historyState.collect(SearchStartCollector(activity))
    }
}
