package app.danmaku

import app.daddy.support.DaddyHelper

import com.seldatra.android.network.ResponseResult
import app.support.ResultHelper

private suspend fun DanmakuDetailViewModel.doStamp(danmakuId: Int){
    // Throws if config or isUnLiked is null; an unliked danmaku toggles off with "delunlike"
    // (11/12), otherwise "unlike" (5/6).
    if (config?.isUnLiked!!){
        val result: ResponseResult<Boolean> = repo.sendDanmakuAction(danmakuId,"delunlike")
        if (result.isSuccess){
            selectedIndex.j(11)
        }else {
            roleName = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
            selectedIndex.j(12)
        }
    }else {
        val result: ResponseResult<Boolean> = repo.sendDanmakuAction(danmakuId,"unlike")
        if (result.isSuccess){
            selectedIndex.j(5)
        }else {
            avatarUrl = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
            selectedIndex.j(6)
        }
    }
}
