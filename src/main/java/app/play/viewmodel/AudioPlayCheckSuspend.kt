package app.play.viewmodel

import app.daddy.support.DaddyHelper
import resource.Resource
import story.repository.StoryRepository

/**
 * Emits exactly one result on checkFlow: the check data on success, otherwise the code and a
 * resolved message.
 */
suspend fun PrepareAudioViewModel.audioPlayCheckSuspend(audioIdStr: String, channelId: Int) {
    val result = StoryRepository()
        .checkWork(channelId, audioIdStr)
    if (result.isSuccess) {
        this@audioPlayCheckSuspend.checkFlow.emit(
            Resource.success<Any?>(
                result.data
            )
        )
    } else {
        val msg =
            DaddyHelper.resolveErrorMessage(result, null)
        this@audioPlayCheckSuspend.checkFlow.emit(
            Resource.error<Any?>(
                result.code,
                msg,
                null
            )
        )
    }
}
