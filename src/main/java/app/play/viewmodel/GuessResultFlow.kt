package app.play.viewmodel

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
import com.seldatra.android.common.util.ShareParams

class GuessResultFlow constructor(val body: JsonObject, val shareViewModel: WorksShareViewModel) {
    suspend operator fun invoke() {
        val result =
            KRequester.post(
                HttpRequest(
                    JwtHolder.guard.api("inside/api/v1/inner/activity/lottery/auth"),
                    null
                ).apply {
                    handler = JwtHolder.instance
                    setContentType(body.toString())
                }, object : TypeToken<ResponseResult<LotteryResult>>() {}.type
            ) as ResponseResult<LotteryResult>

        // guessResult ends as 1 for a win, 2 for a loss and -1 for any other failure.
        if(result.isSuccess()){//请求正常返回
            val isWin = result.data.win
            if(isWin){
                val currentAudioId = ShareParams.objId
                // cancel the previous task before starting a new one
                PrepareAudioManager.currentTask?.let {
                    it.cancelled = true
                    PrepareAudioManager.currentTask = null
                }
                val callback = StoryRefreshCallback(currentAudioId)
                val task = PrepareAudioManager.AudioTask(callback)
                // Stored before loading starts so the next win can cancel this task.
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
            // An error code of 400 is treated as a loss rather than a failure.
            shareViewModel.guessResult = if(code == 400) 2 else -1
        }

        // postValue is used because this may run off the main thread. Observers only see the
        // latest value.
        shareViewModel.guessResultLiveData.postValue(shareViewModel.guessResult)
    }

}
