/*
 * Reports a danmaku through the repository's "report" action and signals via selectedIndex. It
 * posts 7 on success, or 8 on failure, with the resolved error text placed in pageTitle. The class
 * forwards its id into that call.
 */
package app.danmaku

import app.daddy.support.DaddyHelper

import com.seldatra.android.network.ResponseResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun DanmakuPostViewModel.doReport(danmakuId: Int){
     val result: ResponseResult<Boolean> =repo.value.sendDanmakuAction(danmakuId,"report")
    // The Boolean payload is never read; only isSuccess picks the branch.
    if (result.isSuccess){
        selectedIndex.postValue(7)
    }else {
        pageTitle = DaddyHelper.resolveErrorMessage(result,null).orEmpty()
        selectedIndex.postValue(8)
    }
}

/**
 * The report block ReportClickListener starts for a danmaku.
 */
class DoReport(
    private val viewModel: DanmakuPostViewModel,
    private val danmakuId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.doReport(danmakuId)
    }
}
