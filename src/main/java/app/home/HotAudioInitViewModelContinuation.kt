/*
 * Starts the hot-audio ranking screen by collecting resultFlow into HotAudioStateCollector until
 * the flow ends or the coroutine is cancelled.
 */
package app.home

import com.evmeria.android.ilisten.watch.story.ui.HotAudioRankingListActivity

class HotAudioInitViewModelContinuation(private val activity: HotAudioRankingListActivity) {
    suspend operator fun invoke() {
        activity.viewModel.resultFlow.collect(HotAudioStateCollector(activity))
    }
}
