/*
 * Collects the activity's rankingFlow into HotAudioRefreshCollector, suspending until the flow
 * ends or the coroutine is cancelled.
 */
package app.home

import com.evmeria.android.ilisten.watch.story.ui.HotAudioRankingListActivity

class HotAudioRefreshContinuation(private val activity: HotAudioRankingListActivity) {
    suspend operator fun invoke() {
        activity.viewModel.rankingFlow.collect(HotAudioRefreshCollector(activity))
    }
}
