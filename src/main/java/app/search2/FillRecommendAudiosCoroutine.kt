/*
 * Publishes the cached search recommendations on the view model's mayLikeFlow as one success
 * Resource.
 */
package app.search2

import mapper.toSearchAudio
import resource.Resource
import config.AppConfig
import app.story.model.AudioDetail


/**
 * 填充推荐音频
 */
internal class FillRecommendAudiosCoroutine(private val viewModel: SearchResultViewModel) {

    suspend fun run() {
        // The new list copies the cache contents as they are at call time.
        val res = ArrayList<AudioDetail>().apply {
            addAll(AppConfig.searchRecommendCache)
        }

        if (res.isEmpty()) {
            // An empty cache still gives success, with an empty list.
            viewModel.mayLikeFlow.emit(Resource.success<MutableList<Any>>(arrayListOf()))
        } else {
            viewModel.mayLikeFlow.emit(Resource.success(res.map {
                toSearchAudio(it)
            }.toMutableList()))
        }
    }
}
