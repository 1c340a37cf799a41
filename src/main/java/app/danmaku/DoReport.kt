package app.danmaku

import app.daddy.support.DaddyHelper

import com.seldatra.android.network.ResponseResult
import app.support.ResultHelper

private suspend fun DanmakuDetailViewModel.doReport(danmakuId: Int){
     val result: ResponseResult<Boolean> =repo.sendDanmakuAction(danmakuId,"report")
    if (result.isSuccess){
        selectedIndex.j(7)
    }else {
        // On failure the error text goes into pageTitle before 8 is passed; success passes 7.
        pageTitle = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
        selectedIndex.j(8)
    }
}
