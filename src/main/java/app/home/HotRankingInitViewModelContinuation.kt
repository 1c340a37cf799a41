/*
 * Collects the activity's rankingFlow into HotRankingStateCollector.
 */
package app.home

import com.evmeria.android.ilisten.watch.story.ui.HotRankingListActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing the suspend CoroutineScope lambda type lets an instance be passed directly wherever
 * a coroutine block is expected.
 */
class HotRankingInitViewModelContinuation(private val activity: HotRankingListActivity) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getViewModel().rankingFlow.collect(HotRankingStateCollector(activity))
    }
}
