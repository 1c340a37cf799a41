package app.home

import com.evmeria.android.ilisten.watch.story.ui.HotRankingListActivity

/**
 * Collects rankingFlow into HotRankingStateCollector; returns only when collection ends.
 */
class HotRankingInitViewModelContinuation(private val activity: HotRankingListActivity) {
    suspend operator fun invoke() {
        activity.viewModel.rankingFlow.collect(HotRankingStateCollector(activity))
    }
}
