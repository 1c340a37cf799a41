/*
 * Fetches an audio's details on the IO dispatcher and reports them to a callback, with one task
 * held as current. Starting a new load marks the previous task cancelled. The flag is checked and
 * the callback invoked under the PrepareAudioManager lock, which is the lock loadAudio takes to
 * set it. So a task cancelled before that check never calls back.
 */
package player

import app.common.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.story.model.AudioDetail
import story.repository.StoryRepository
import app.daddy.support.DaddyHelper

object PrepareAudioManager {

    @JvmField
    var currentTask: AudioTask? = null

    /**
     * Loads the audio of a story in a new task, which replaces the current one (that one is marked
     * cancelled), as the guess result does.
     */
    fun loadAudio(audioId: Int, listener: ResultCallback<AudioDetail>?) {
        synchronized(this) { currentTask?.cancelled = true }
        val task = AudioTask(listener)
        currentTask = task
        task.loadAudio(audioId)
    }

    class AudioTask(val listener: ResultCallback<AudioDetail>?) {
        @Volatile
        var cancelled = false
        fun loadAudio(audioId: Int) {
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                val repo = StoryRepository()
                val result = repo.fetchAudio(audioId)
                synchronized(PrepareAudioManager) {
                // A null listener discards the result. Success with null data is reported as code
                // -1, and a failed result passes its own code with a message resolved by
                // DaddyHelper.
                if (!cancelled && listener != null) {
                    if (result.isSuccess) {
                        val data = result.data
                        if (data == null) {
                            listener.onFailure(-1, "null")
                        } else {
                            listener.onSuccess(data)
                        }
                    } else {
                        val errorCode = result.code
                        val errorMsg = DaddyHelper.resolveErrorMessage(result, null)
                        listener.onFailure(errorCode, errorMsg)
                    }
                }
                }
            }
        }
    }
}
