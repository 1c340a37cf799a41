/*
 * Posts the given JSON body to the lottery auth endpoint and maps the reply to a guess outcome on
 * the shared PlayViewModel. A win gives 1, a loss or a 400 error gives 2, and any other error
 * gives -1. A win also replaces PrepareAudioManager's current audio task with one that loads the
 * ShareParams story id. The outcome is stored in guessResult and then posted to
 * guessResultLiveData.
 */
package app.play.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import logging.Logger
import app.model6.LotteryResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester
import player.PrepareAudioManager
import player.StoryRefreshCallback
import com.seldatra.android.common.util.SharedPlayState as ShareParams

class GuessResultFlow constructor(val body: JsonObject, val shareViewModel: PlayViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** Runs [invoke] as the body of a coroutine that Java callers launch. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { this() }
        // Starts the suspend invoke on the caller's continuation. It returns COROUTINE_SUSPENDED
        // while the request is pending, or the result directly. The scope argument is not used.
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
    suspend operator fun invoke() {
        // The TypeToken keeps the full generic ResponseResult<LotteryResult> type, which erasure
        // would otherwise lose, so the data parses as LotteryResult.
        val result =
            KRequester.post<LotteryResult>(
                HttpRequest(
                    JwtHolder.guard.api("inside/api/v1/inner/activity/lottery/auth"),
                    null
                ).apply {
                    handler = JwtHolder.instance
                    setBody(body.toString())
                }, object : TypeToken<ResponseResult<LotteryResult>>() {}.type
            ) as ResponseResult<LotteryResult>

        if(result.isSuccess()){//请求正常返回
            val isWin = result.data.win
            if(isWin){
                val currentAudioId = ShareParams.storyId
                // cancel the previous task before starting a new one
                PrepareAudioManager.currentTask?.let {
                    // The old task's cancelled flag is set under a lock on PrepareAudioManager.
                    // The new task is registered as current before it starts loading.
                    synchronized(PrepareAudioManager) { it.cancelled = true }
                    PrepareAudioManager.currentTask = null
                }
                val callback = StoryRefreshCallback(currentAudioId)
                val task = PrepareAudioManager.AudioTask(callback)
                PrepareAudioManager.currentTask = task
                task.loadAudio(currentAudioId)

                Logger.log("zzz","DaddyTreatRequest:Win")
                shareViewModel.guessResult = 1
            }else{
                Logger.log("zzz","isLose:2")
                shareViewModel.guessResult = 2
            }
        }else{//请求错误
            val code = result.code
            // For example, code 400 counts as a loss (2), while 500 gives -1.
            shareViewModel.guessResult = if(code == 400) 2 else -1
        }

        // postValue can be called from a background thread.
        shareViewModel.guessResultLiveData.postValue(shareViewModel.guessResult)
    }

}
