/*
 * Posts a lottery request for the current story and chapter with the given type, and stores the
 * outcome in GameViewModel.lastResult. The JSON body holds one-element audio_ids and chapter_ids
 * arrays taken from SharedPlayState and is sent with the JwtHolder handler. A win replaces any
 * running PrepareAudioManager task with a fresh one that loads the story's audio.
 */
package app.story.viewmodel

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.seldatra.android.common.util.SharedPlayState
import jwt.JwtHolder
import logging.Logger
import network.HttpRequest
import network.KRequester
import player.PrepareAudioManager
import player.StoryRefreshCallback
import zenvavik.LotteryResultTypeToken as TypeTokenHolder
import app.story.model.LotteryResult as TreatResult

// Continuation of getGuessResult
suspend fun getGuessResult(type: Int) : Unit {
    // Stays 1 only when the call succeeds and reports a win; a loss and a failed request both set
    // 2, so lastResult does not tell them apart.
    var isLose = 1
    val param = JsonObject()
    val jsonArray = JsonArray()
    jsonArray.add(SharedPlayState.storyId)
    val jsonArray2 = JsonArray()
    jsonArray2.add(SharedPlayState.chapterId)
    param.add("audio_ids", jsonArray)
    param.add("chapter_ids", jsonArray2)
    param.addProperty("type", type)
    val paramStr = param.toString()

    val sc = JwtHolder.guard
    val api = sc.api("inside/api/v1/inner/activity/lottery/auth")
    var request = HttpRequest(api, null)
    request.setHandler(JwtHolder.instance)
    request.setBody(paramStr)
    val result = KRequester.post<TreatResult>(request, TypeTokenHolder().type)

    if (result.isSuccess()) {
        if (result.getData().win) {
            var cmd01 = PrepareAudioManager.currentTask
            if (cmd01 != null) {
                // The old task is marked cancelled under the PrepareAudioManager lock before its
                // reference is cleared and a new task is installed.
                synchronized(PrepareAudioManager) { cmd01.cancelled = true }
                PrepareAudioManager.currentTask = null
            }
            var cmd02 = PrepareAudioManager.AudioTask(StoryRefreshCallback(SharedPlayState.storyId))
            PrepareAudioManager.currentTask = cmd02
            var cmd03 = PrepareAudioManager.currentTask
            if (cmd03 != null) {
                cmd03.loadAudio(SharedPlayState.storyId)
            }
            Logger.log("zzz", "DaddyTreatRequest:Win")
        } else {
            Logger.log("zzz", "isLose:2")
            //未中奖
            isLose = 2
        }
    } else {
        isLose = 2
    }
    GameViewModel.lastResult = isLose
    Logger.log("zzz", "getGuessResult:" + GameViewModel.lastResult)
}
