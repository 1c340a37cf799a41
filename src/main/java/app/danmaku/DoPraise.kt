/*
 * Toggles the user's like on a danmaku, using the liked flag from the loaded config. If it is
 * already liked, it sends "dellike" and posts 9, or 10 with the error in colorValue. Otherwise it
 * sends "like" and posts 3, or 4 with the error in userName.
 */
package app.danmaku

import app.daddy.support.DaddyHelper

import com.seldatra.android.network.ResponseResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun DanmakuPostViewModel.doPraise(danmakuId: Int){
    // Needs config from a prior successful load; a null config or a null isLiked throws
    // NullPointerException here, before any request is sent.
    if (config?.isLiked!!){
        val result: ResponseResult<Boolean> =  repo.value.sendDanmakuAction(danmakuId,"dellike")
        if (result.isSuccess){
            selectedIndex.postValue(9)
        }else {
            colorValue = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
            selectedIndex.postValue(10)
        }
    }else {
        val result: ResponseResult<Boolean> =repo.value.sendDanmakuAction(danmakuId,"like")
        if (result.isSuccess){
            selectedIndex.postValue(3)
        }else {
            userName = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
            selectedIndex.postValue(4)
        }
    }
}

/**
 * The like block DanmakuDetailActivity starts: likes the danmaku, or takes the like back.
 */
class DoPraise(
    private val viewModel: DanmakuPostViewModel,
    private val danmakuId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.doPraise(danmakuId)
    }
}
