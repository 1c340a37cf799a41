/*
 * Fetches hot audio rankings page by page and exposes the outcome as Resource values in
 * StateFlows. getHotAudioRankingList sends the toplist type with the shared pagingState's limit
 * and page token. It converts each returned audio into a RouteEvent and feeds the new token and
 * page back into pagingState. It then emits that pagingState as a success, or emits an error with
 * the server code and message.
 */
package app.story.viewmodel

import model.RouteEvent
import app.daddy.support.DaddyHelper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiConfig as HostConfig
import paging.PageState
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resource.Resource
import story.repository.StoryRepository
import u6.RankingResultType
import app.model6.RankingResult
import network.HttpRequest
import network.KRequester
import app.bean.RankingItem
import kotlinx.coroutines.flow.MutableStateFlow

class HotRankingViewModel : ViewModel() {

    /**
     * Each flow holds null until its first emission; collectors read the read-only views.
     */
    val mutableRanking = MutableStateFlow<Resource<List<RankingItem?>>?>(null)
    val rankingFlow = mutableRanking.asStateFlow()

    val mutableResult = MutableStateFlow<Resource<PageState<*>>?>(null)
    val resultFlow = mutableResult.asStateFlow()

    /**
     * One PageState serves the whole list: refresh resets it, and each successful page updates it.
     */
    val pagingState = PageState<RouteEvent>(10)

    /**
     * Loads the top list's entry (inner4/ilisten/rankinglist:list) into rankingFlow: its title names
     * the screen, and its work type says whether the list is loaded.
     */
    fun getToplistName(toplistType: String?) {
        viewModelScope.launch { loadHotRankingList(null, toplistType) }
    }

    fun getHotAudioRankingList(toplistType: String, refresh: Boolean) {

        viewModelScope.launch {

            // Refresh resets paging before the request is built, so the limit and token read below
            // come from the reset state, and a loading value is emitted first.
            if (refresh) {

                pagingState.reset()

                mutableResult.emit(Resource.loading(null))

            }

            val repository = StoryRepository()
            val action = RankingResultType()

            val limit = pagingState.limit
            val pageToken = pagingState.pageToken

            val request = HttpRequest(
                HostConfig.guard.api("inner4/ilisten/audio:listByTop"),
                null
            )

            request.handler = HostConfig.instance
            request.addObjectParam(toplistType, "toplist_type")
            request.addIntParam(limit, "limit")
            request.addObjectParam(pageToken, "page_token")

            val result = KRequester.execute<RankingResult>(
                request,
                action.type
            )

            if (result.isSuccess()) {

                val data = result.data!!

                val list = ArrayList<RouteEvent>()

                val audios = data.audios

                // A response without audios still updates pagingState, with an empty page.
                if (audios != null) {

                    for (i in audios) {

                        // If audio_info is missing, id, name and icon stay null while the route
                        // URL is still copied.
                        val audioInfo = i.audio_info

                        val routeEvent = RouteEvent()

                        routeEvent.audioId = audioInfo?.audio_id
                        routeEvent.url = i.route_url
                        routeEvent.name = audioInfo?.audio_name
                        routeEvent.iconUrl = audioInfo?.audio_icon

                        list.add(routeEvent)
                    }
                }

                PageState.update(pagingState, data.page_token, list)

                mutableResult.emit(
                    Resource.success(pagingState)
                )

            } else {

                // On failure pagingState is left unchanged, so a retry without refresh asks for
                // the same token.
                mutableResult.emit(
                    Resource.error(
                        result.code,
                        DaddyHelper.resolveErrorMessage(result, null),
                        null
                    )
                )
            }

        }
    }
}
