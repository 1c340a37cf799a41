package app.danmaku

import app.daddy.support.DaddyHelper

import app.danmaku3.DanmakuItem
import com.seldatra.android.network.ResponseResult
import app.support.ResultHelper

private suspend fun DanmakuDetailViewModel.detailInfoLoader(danmakuId: Int){
     val result: ResponseResult<DanmakuItem> = repo.fetchDanmaku(danmakuId)
    if (result.isSuccess){
        // config must be set here before doPraise or doStamp run, since they dereference it with
        // !!.
        config = result.data
        selectedIndex.j(1)
    }else {
        danmakuText = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
        selectedIndex.j(2)

    }
}
