/*
 * Collects stateFlowPublic into StoryListStateCollector, suspending until the flow ends or the
 * coroutine is cancelled.
 */
package app.home

import com.evmeria.android.ilisten.watch.story.ui.StoryListActivity

class StoryListInitViewModelContinuation(private val activity: StoryListActivity) {
    suspend operator fun invoke() {
        activity.viewModel.stateFlowPublic.collect(StoryListStateCollector(activity))
    }
}
