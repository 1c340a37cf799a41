/*
 * Runs a paged keyword search for audios and publishes each page through uiState, except when the
 * search finds nothing at all: then it fills a "may like" list instead and leaves uiState
 * unchanged. audioPager is shared across calls: its limit and pageToken go out with every request,
 * and PageState.update feeds each response back into it. Recommendations come from one of two
 * places. If AppConfig.searchRecommendCache already has entries, FillRecommendAudiosCoroutine
 * handles them. Otherwise each id in AppConfig.searchRecommendAudios is fetched in its own
 * coroutine, and all of these report to DelayedTask instances that share one counter.
 */
package app.search2

import app.daddy.support.DaddyHelper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core2.DelayedTask
import app.story.model.AudioDetail
import config.AppConfig
import paging.PageState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mapper.toSearchAudio
import category.CategoryItem
import resource.Resource
import story.repository.StoryRepository

class SearchResultViewModel : ViewModel() {
    /**
     * Starts as loading with null data, so collectors see a loading state before the first search
     * finishes.
     */
    private val stateFlow = MutableStateFlow<Resource<PageState<CategoryItem>>>(Resource.loading(null))
    val uiState = stateFlow.asStateFlow()
    val audioPager=PageState<CategoryItem>(10)

    /**
     * Emits an empty success list when no recommendation ids are configured.
     */
    val mayLikeFlow = MutableStateFlow<Resource<MutableList<Any>>>(Resource.loading(null))
    val mayLikeState = mayLikeFlow.asStateFlow()

    /**
     * With refresh false, the request continues from the pager's current pageToken. With refresh
     * true, the pager is reset first, so the first page is loaded again.
     */
    fun searchKeywordAudio(keyword: String, vipIsFree: Boolean?, refresh: Boolean) {
        viewModelScope.launch {
            if (refresh) {
                audioPager.reset()
            }
            val repository = StoryRepository()
            // The second argument names the audio fields the search returns.
            repository.searchByKeyword(
                keyword,
                "audio.id,audio.audio_id,audio.dmk_count,audio.audio_name,audio.goods,audio.audio_intro,audio.audio_icon,audio.audio_icon_original,audio.in_status,audio.vip_is_free",
                audioPager.limit,
                audioPager.pageToken,
                vipIsFree,
                true,
            ).run {
                if(isSuccess){
                    // Each result item's audio is mapped with toSearchAudio. A null list becomes
                    // an empty list, so the pager is still updated.
                    PageState.update(audioPager, getData().page,getData().list?.map { toSearchAudio(it.audio) }?: arrayListOf())
                    // Nothing found: load the "may like" audios instead
                    if(audioPager.noMoreData && audioPager.items().isEmpty()){
                        // A standalone IO scope is used rather than viewModelScope, so these
                        // fetches are not cancelled when the ViewModel is cleared.
                        CoroutineScope(Dispatchers.IO).launch {
                            if (AppConfig.searchRecommendCache.isNotEmpty()) {
                                CoroutineScope(Dispatchers.IO).launch { FillRecommendAudiosCoroutine(this@SearchResultViewModel).run() }
                            } else if (AppConfig.searchRecommendAudios.isNullOrEmpty()) {
                                mayLikeFlow.emit(Resource.success(mutableListOf()))
                            } else {
                                // The ids are comma-separated. toInt throws on any non-numeric
                                // piece, so "5,,8" fails on its empty middle entry.
                                val audioIds = AppConfig.searchRecommendAudios!!.split(",")
                                val totalCount = audioIds.size
                                if (totalCount == 0) {
                                    mayLikeFlow.emit(Resource.success(mutableListOf()))
                                } else {
                                    // One counter is shared by every DelayedTask, each also given
                                    // totalCount. For "5,8,9", totalCount is 3 and three fetches
                                    // are launched.
                                    val finishedCount = Ref.IntRef()
                                    for (strAudioId in audioIds) {
                                        val audioId = strAudioId.toInt()
                                        // Run after this audio request has finished
                                        val callback = DelayedTask(finishedCount, totalCount, this@SearchResultViewModel)
                                        CoroutineScope(Dispatchers.IO).launch {
                                            val repository = StoryRepository()
                                            val result = StoryRepository.fetchAudio(audioId)
                                            val audio = result.getData()
                                            // Only audios that have chapters are cached. An audio
                                            // with no chapters is skipped, but its task still
                                            // runs.
                                            if (audio != null && !audio.chapters.isNullOrEmpty()) {
                                                AppConfig.searchRecommendCache.add(audio)
                                            }
                                            // Runs whether or not the audio was cached, so every
                                            // launched fetch reports exactly once.
                                            callback.run()
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        stateFlow.emit(Resource.success(audioPager))
                    }
                }else{
                    // The error carries the repository code and a message from DaddyHelper, with
                    // null data.
                    stateFlow.emit(Resource.error(this.getCode(), DaddyHelper.resolveErrorMessage(this, null), null))
                }
            }
        }
    }
}
