package app.time.flow

import app.result.Resource
import app.result.ResultCodes
import app.vo.TimeHomeAreaVO
import kotlinx.coroutines.flow.FlowCollector

class TimeMachineStateCollectJob(
    private val host: TimeMachineFragment
) : FlowCollectJob() {

    override suspend fun collect() {
        host.viewModel.value.homeState.collect(
            collector = TimeMachineStateCollector(host)
        )
    }

    private class TimeMachineStateCollector(
        private val host: TimeMachineFragment,
    ) : FlowCollector<Resource<TimeHomeAreaVO>?> {

        override suspend fun emit(value: Resource<TimeHomeAreaVO>?) {
            // Null emissions are skipped.
            value ?: return
                when (value.code) {
                    ResultCodes.CODE_SUCCEED -> {
                        // refreshLayout.p gets true on success and false while loading; error and
                        // other codes leave it untouched.
                        host.binding2.refreshLayout.p(true)
                        value.data?.also { vo ->
                            vo.summaryList?.takeIf { it.isNotEmpty() }?.also { summaryList ->
                                host.adapter.value.setItems(summaryList)
                            }
                        }
                    }
                    ResultCodes.CODE_LOADING -> {
                        host.binding2.refreshLayout.p(false)
                    }
                    else -> {
                    }
                }
        }
    }
}
