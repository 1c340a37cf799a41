/*
 * Collects the people page state of the details screen and shows up to three avatar covers in the
 * details people view. When there are fewer than three items, it fills cover3 first and then
 * cover2.
 */
package app.time.flow

import androidx.core.view.isVisible
import resource.Resource
import com.evmeria.android.ilisten.watch.time.ui.TimeDetailsActivity
import com.evmeria.android.ilisten.watch.time.view.DetailsPeopleView
import kotlinx.coroutines.flow.FlowCollector
import paging.PageState

class PeopleCollectJob(
    private val activity: TimeDetailsActivity
) : FlowCollectJob() {

    override suspend fun collect() {
        activity.viewModel.peopleState.collect(
            collector = PeopleCollector(activity)
        )
    }

    private class PeopleCollector(
        private val activity: TimeDetailsActivity
    ) : FlowCollector<Resource<PageState<String>>?> {

        override suspend fun emit(value: Resource<PageState<String>>?) {
            value ?: return
            value.data?.also { pageList ->

                val peopleView = activity.binding.peopleView
                // Every cover is hidden first so that covers from an earlier emission do not
                // linger. An empty list leaves them all hidden, and null data skips this step
                // entirely.
                val covers = peopleView.covers
                covers.forEach {
                    it.isVisible = false
                }
                pageList.items().takeIf { it.isNotEmpty() }?.also { list ->
                    when (list.size) {
                        1 -> DetailsPeopleView.loadCovers(arrayOf(peopleView.binding.cover3), list)
                        2 -> DetailsPeopleView.loadCovers(
                            arrayOf(peopleView.binding.cover2, peopleView.binding.cover3),
                            list
                        )
                        else -> DetailsPeopleView.loadCovers(
                            covers,
                            if (list.size != 3) list.take(3) else list
                        )
                    }
                }
            }
        }
    }
}
