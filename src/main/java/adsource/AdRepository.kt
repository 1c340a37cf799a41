package adsource

import ad.model.AdInfo
import app.ad.AdListFetcher
import com.seldatra.android.network.ResponseResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Fetches ads of one ad position from the server's ad list (through AdListFetcher).
 */
class AdRepository {

    /**
     * Ads of the position, at most limit of them; audioId and chapterIndex narrow them to one
     * audio's chapter when given.
     */
    suspend fun requestAds(position: String, audioId: String?, chapterIndex: Int?, limit: Int): ResponseResult<List<AdInfo>> {
        val params = HashMap<String, String>()
        if (audioId != null) {
            params["audio_id"] = audioId
        }
        if (chapterIndex != null) {
            params["chapter_index"] = chapterIndex.toString()
        }
        return suspendCoroutineUninterceptedOrReturn<ResponseResult<List<AdInfo>>> { cont ->
            AdListFetcher.fetchAds(position, limit, params, cont)
        }
    }

    /**
     * Ads shown in an audio's chapter, at the numbered position.
     */
    suspend fun loadAds(audioId: String, limit: Int, chapterIndex: Int, position: Int): ResponseResult<List<AdInfo>> =
        requestAds(position.toString(), audioId, chapterIndex, limit)

    /**
     * Ads of a named position, at most limit of them.
     */
    suspend fun fetchFavorites(position: String, limit: Int): ResponseResult<List<AdInfo>> =
        requestAds(position, null, null, limit)
}
