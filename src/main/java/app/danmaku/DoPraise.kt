package app.danmaku

import app.daddy.support.DaddyHelper

import com.seldatra.android.network.ResponseResult
import app.support.ResultHelper

private suspend fun DanmakuDetailViewModel.doPraise(danmakuId: Int){
    // Throws if config or isLiked is null, so the detail must be loaded first.
    if (config?.isLiked!!){
        // An already liked danmaku toggles off with "dellike" (9 on success, 10 on failure);
        // otherwise "like" (3, 4).
        val result: ResponseResult<Boolean> =  repo.sendDanmakuAction(danmakuId,"dellike")
        if (result.isSuccess){
            selectedIndex.j(9)
        }else {
            colorValue = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
            selectedIndex.j(10)
        }
    }else {
        val result: ResponseResult<Boolean> =repo.sendDanmakuAction(danmakuId,"like")
        if (result.isSuccess){
            selectedIndex.j(3)
        }else {
            userName = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
            selectedIndex.j(4)
        }
    }
}
