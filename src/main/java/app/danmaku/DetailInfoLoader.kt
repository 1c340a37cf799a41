/*
 * Fetches one danmaku for the post view model and signals the outcome through selectedIndex.
 * Success puts the item in config and posts 1. Failure puts the resolved error text in danmakuText
 * and posts 2. The class forwards its id into that call.
 */
package app.danmaku

import app.daddy.support.DaddyHelper

import app.danmaku3.DanmakuItem
import com.seldatra.android.network.ResponseResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun DanmakuPostViewModel.detailInfoLoader(danmakuId: Int){
     val result: ResponseResult<DanmakuItem> = repo.value.fetchDanmaku(danmakuId)
    if (result.isSuccess){
        // Assigned before posting 1, so an observer of 1 already sees the item.
        config = result.data
        selectedIndex.postValue(1)
    }else {
        danmakuText = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
        selectedIndex.postValue(2)

    }
}

/**
 * The load block DanmakuDetailActivity starts: fetches the danmaku shown.
 */
class DetailInfoLoader(
    private val viewModel: DanmakuPostViewModel,
    private val danmakuId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.detailInfoLoader(danmakuId)
    }
}
