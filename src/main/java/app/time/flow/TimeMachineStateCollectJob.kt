/*
 * Collects the time machine home state and feeds its summary list into the fragment's adapter. It
 * also ends the pull-to-refresh state on success or error.
 */
package app.time.flow

import kotlin.coroutines.Continuation

import resource.Resource
import resource.ResultCodes
import app.vo.TimeHomeAreaVO
import kotlinx.coroutines.flow.FlowCollector

class TimeMachineStateCollectJob(
    private val host: TimeMachineFragment
) : FlowCollectJob() {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(host: TimeMachineFragment, continuation: Continuation<*>?) : this(host)


    override suspend fun collect() {
        host.viewModel.value.homeState.collect(
            collector = TimeMachineStateCollector(host)
        )
    }

    private class TimeMachineStateCollector(
        private val host: TimeMachineFragment,
    ) : FlowCollector<Resource<TimeHomeAreaVO>?> {

        override suspend fun emit(value: Resource<TimeHomeAreaVO>?) {
            value ?: return
                // Any other status, such as loading, does nothing.
                when (value.status) {
                    ResultCodes.SUCCESS -> {
                        host.getBinding().refreshLayout.finishRefresh(true)
                        // A null value or an empty summary list leaves the adapter's existing
                        // items in place.
                        value.data?.also { vo ->
                            vo.summaryList?.takeIf { it.isNotEmpty() }?.also { summaryList ->
                                host.adapter.setItems(summaryList)
                            }
                        }
                    }
                    // Errors only finish the refresh as failed, and no error view is shown.
                    ResultCodes.ERROR -> {
                        host.getBinding().refreshLayout.finishRefresh(false)
                    }
                    else -> {
                    }
                }
        }
    }
}
