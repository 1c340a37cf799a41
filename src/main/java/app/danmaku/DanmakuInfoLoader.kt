package app.danmaku

import app.daddy.support.DaddyHelper

import app.support.ResultHelper

private suspend fun DanmakuDetailAnswerViewModel.danmakuInfoLoader(danmakuId: Int) {
     val result = repo.fetchDanmaku(danmakuId)
    if (result.isSuccess){
        editorConfig = result.data
        // editorConfig is set before setCount(1), so readers see the data; failure passes 2.
        setCount(1)
    }else {
        content = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
        setCount(2)
    }
}
