/*
 * Asks the story repository to check a work for the given channel and audio id, then emits the
 * outcome on audioResult: a success carrying the data, or an error carrying the code and a
 * resolved message.
 */
package app.play.viewmodel

import app.daddy.support.DaddyHelper
import app.model6.ActionResult
import resource.Resource
import story.repository.StoryRepository

suspend fun PrepareAudioViewModel.audioPlayCheckSuspend(audioIdStr: String, channelId: Int) {
    val result = StoryRepository()
        .checkWork(channelId, audioIdStr)
    if (result.isSuccess) {
        this@audioPlayCheckSuspend.audioResult.emit(
            Resource.success<ActionResult?>(
                result.data
            )
        )
    } else {
        val msg =
            DaddyHelper.resolveErrorMessage(result, null)
        this@audioPlayCheckSuspend.audioResult.emit(
            Resource.error<ActionResult?>(
                result.code,
                msg,
                null
            )
        )
    }
}
