/*
 * Handles the ranking header result for the hot-audio screen. The first ranking item decides
 * whether to request the audio ranking list or to show an error, and its title fills the name
 * text.
 */
package app.home

import app.bean.RankingItem
import resource.Resource
import resource.ResultCodes
import com.evmeria.android.ilisten.watch.story.ui.HotAudioRankingListActivity
import kotlinx.coroutines.flow.FlowCollector

class HotAudioRefreshCollector(private val activity: HotAudioRankingListActivity) : FlowCollector<Resource<List<RankingItem?>>?> {
    override suspend fun emit(value: Resource<List<RankingItem?>>?) {
        value?.let { state ->
            when (state.status) {
                ResultCodes.ERROR -> {
                    activity.refreshHelper.showError()
                }

                ResultCodes.SUCCESS -> {
                    activity.refreshHelper.showContent()
                    // A missing, empty or null-first list gives null here. For example, data =
                    // [null, item] yields null, because firstOrNull returns the first element even
                    // when that element is null.
                    val first = state.data?.takeIf { it.isNotEmpty() }?.firstOrNull()
                    if (first == null) {
                        activity.refreshHelper.showError()
                    } else {
                        first.type?.let {
                            // A null type skips the branch. Any type other than "audio" or "video"
                            // is also ignored, but the title below is still set.
                            when (first.type) {
                                "audio" -> {
                                    // This throws if the activity's toplistType is still null at
                                    // this point.
                                    activity.viewModel.getHotAudioRankingList(activity.toplistType!!, true)
                                }

                                "video" -> {
                                    activity.refreshHelper.showError()
                                }
                            }
                        }
                        activity.binding.nameText.text = first.title
                    }
                }

                ResultCodes.LOADING -> {
                    activity.refreshHelper.showContent()
                }
            }
            // Runs for every non-null status and uses the adapter's current count, so an emission
            // that adds no items keeps the earlier count.
            activity.updateScrollFlags(activity.adapter.itemCount > 0)
        }
    }
}
