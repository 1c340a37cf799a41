/*
 * Toggles the user's stamp on a danmaku, using the unliked flag from the loaded config. If it is
 * already stamped, it sends "delunlike" and posts 11, or 12 with the error in roleName. Otherwise
 * it sends "unlike" and posts 5, or 6 with the error in avatarUrl.
 */
package app.danmaku

import app.daddy.support.DaddyHelper

import com.seldatra.android.network.ResponseResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun DanmakuPostViewModel.doStamp(danmakuId: Int){
    // As in DoPraise, a loaded config is required; a null config or a null isUnLiked throws
    // NullPointerException before any request is sent.
    if (config?.isUnLiked!!){
        val result: ResponseResult<Boolean> = repo.value.sendDanmakuAction(danmakuId,"delunlike")
        if (result.isSuccess){
            selectedIndex.postValue(11)
        }else {
            roleName = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
            selectedIndex.postValue(12)
        }
    }else {
        val result: ResponseResult<Boolean> = repo.value.sendDanmakuAction(danmakuId,"unlike")
        if (result.isSuccess){
            selectedIndex.postValue(5)
        }else {
            avatarUrl = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
            selectedIndex.postValue(6)
        }
    }
}

/**
 * The stamp (dislike) block DanmakuDetailActivity starts: stamps the danmaku, or takes the stamp back.
 */
class DoStamp(
    private val viewModel: DanmakuPostViewModel,
    private val danmakuId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.doStamp(danmakuId)
    }
}
