/*
 * Fetches ads for one audio and chapter and reports the outcome through the view model's status: 5
 * when an ad was stored in adInfo, 6 otherwise.
 */
package app.danmaku

import adsource.AdRepository
import guard.ClickGuard

/**
 * 广告加载任务
 */
class AdLoader(
    private val audioId: String,
    private val chapterIndex: Int,
    private val viewModel: DanmakuViewModel
) {
    // 获取广告信息
    suspend fun load() {
        var fRet = AdRepository().loadAds(audioId, 1, chapterIndex, 10)
        if (fRet.isSuccess()) {
            val ad = fRet.getData().getOrNull(0)
            // Only the first returned ad is used; an empty list falls through to status 6, as a
            // failed call does.
            ad?.also {
                viewModel.adInfo = ClickGuard.create(it, audioId)
                viewModel.statusLiveData.value = 5
                return
            }
        }
        viewModel.statusLiveData.value = 6
    }
}
