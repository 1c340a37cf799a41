/*
 * Fetches a list of ads for a position, turns each non-null ad into an AlbumInfo and stores the
 * list in AdStoryMap.adsByStory under the cache key. invoke starts loadAudioAd as a coroutine that
 * completes through the given continuation. loadAudioAd suspends until AdListFetcher.fetchAds
 * delivers a ResponseResult. A failed result stores nothing, so any list already held for the key
 * stays.
 */
package story.audio.ad

import ad.model.AdInfo
import adcache.AdStoryMap
import app.ad.AdListFetcher
import app.model2.AlbumInfo
import com.seldatra.android.network.ResponseResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class LoadAudioAdCoroutine(val position: String, val cacheKey: String, val adParams: Map<String, String>) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /** The form Java launches: position, cache key (the story id), params, and no continuation. */
    constructor(position: String, cacheKey: String, adParams: Map<String, String>, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(position, cacheKey, adParams)

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { loadAudioAd() }
        // Returns COROUTINE_SUSPENDED if the block suspends, otherwise its result directly.
        return block.startCoroutineUninterceptedOrReturn(completion)
    }

    suspend fun loadAudioAd() {
        // fetchAds gets the continuation and must either resume it with the result or return the
        // result itself.
        val r = suspendCoroutineUninterceptedOrReturn<ResponseResult<List<AdInfo?>>> { AdListFetcher.fetchAds(position, 1, adParams, it) }
        if (r.isSuccess) {
            // mapNotNull drops null ads, so the stored list can be shorter than the response but
            // keeps its order.
            val list = r.data.mapNotNull { ad ->
                // 转换
                ad?.run {
                    val albumId = ad_id.toString()

                    AlbumInfo().also {
                        it.note = albumId
                        it.title = albumId
                        it.artist = rule_id

                        it.album = image // 封面
                        it.url = target_url // 跳转链接
                        it.path = audio_url // 播放地址

                        // A null remain_play_num gives a duration of 0.
                        it.duration = remain_play_num?.toInt() ?: 0
                    }
                }
            }

            // put replaces any earlier list for this key, and an empty response stores an empty
            // list.
            AdStoryMap.adsByStory.put(cacheKey, list.toMutableList())
        }
    }
}
