/*
 * Fetches one danmaku through the editor view model's repository and reports the outcome by count.
 * Success stores the data in editorConfig and sets 1. Failure stores the resolved error text in
 * content, with orEmpty turning a null message into an empty text, and sets 2. The class forwards
 * its id into that call.
 */
package app.danmaku

import app.daddy.support.DaddyHelper

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun DanmakuEditorViewModel.danmakuInfoLoader(danmakuId: Int) {
     val result = repo.value.fetchDanmaku(danmakuId)
    if (result.isSuccess){
        editorConfig = result.data
        setCount(1)
    }else {
        content = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
        setCount(2)
    }
}

/**
 * The load block DanmakuDetailAnswerActivity starts: fetches the question danmaku.
 */
class DanmakuInfoLoader(
    private val viewModel: DanmakuEditorViewModel,
    private val danmakuId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.danmakuInfoLoader(danmakuId)
    }
}
