package story.audio.ad

import app.ad.AdListFetcher
import app.model2.AlbumInfo

class LoadAudioAdCoroutine(val position: String, val cacheKey: String, val adParams: Map<String, String>) {
    suspend fun loadAudioAd() {
        val r = AdListFetcher.fetchAds(position, size = 1, adParams = adParams)
        // On failure the cache is left as is, so an earlier entry for cacheKey stays.
        if (r.isSuccess) {
            val list = r.data.mapNotNull { ad ->
                // 转换
                ad?.run {
                    val albumId = ad_id.toString()

                    AlbumInfo().also {
                        it.note = albumId
                        it.albumId = albumId
                        it.artistId = rule_id

                        it.album = image // 封面
                        it.url = target_url // 跳转链接
                        it.path = audio_url // 播放地址

                        // duration carries the remaining play count; null becomes 0.
                        it.duration = remain_play_num?.toInt() ?: 0
                    }
                }
            }

            AdCache.cache.put(cacheKey, list.toMutableList())
        }
    }
}
