/*
 * Moves on to the story after a given one in PlayerManager's story list, and shows a toast on the
 * main thread when there is none. Otherwise it puts a fresh AudioTask, wrapping a
 * ChapterCheckCallback, in place of PrepareAudioManager's current task. It then launches
 * PlayerNotifyCoroutine for the next story id on a main scope. SetPlayListNextCoroutine lets Java
 * callers start this as a coroutine body.
 */
package player

import app.guard.ClickGuard
import app.core.AppGlobals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ToastUtils
import app.sync.records.SyncScopeUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

suspend fun setPlayListNext(inputStoryId: String, immediatePlay: Boolean) {
    // Only the first id parsed from the input is used.
    val cleanStoryId = ClickGuard.parseIds(inputStoryId)[0]
    val playList = PlayerManager.storyList
    val currentIndex = playList.indexOfFirst { it.storyId == cleanStoryId }
    
    // Example: with three stories, index 2 is the last one because 2 >= 3 - 1, so it toasts, while
    // index 1 goes on to the story at index 2. An id missing from the list toasts as well.
    if (currentIndex == -1 || currentIndex >= playList.size - 1) {
        withContext(Dispatchers.Main) {
            ToastUtils.show(AppGlobals.getApplication(), "后面没有更多故事了", 0)
        }
        return
    }
    
    // A null or empty next story id ends here without a toast.
    val nextStoryId = playList[currentIndex + 1].storyId?.takeIf { it.isNotEmpty() }?.toInt() ?: return

    val chapterCallback = ChapterCheckCallback(immediatePlay)
    // Cancel the task that is still loading before starting a new one
    val currentTask = PrepareAudioManager.currentTask
    // Marking the old task cancelled stops its pending result from reaching its callback, because
    // AudioTask reports only while not cancelled.
    if (currentTask != null) {
        currentTask.cancelled = true
        PrepareAudioManager.currentTask = null
    }
    PrepareAudioManager.currentTask = PrepareAudioManager.AudioTask(RefreshCallbackWrapper(chapterCallback))

    SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.Main), null, 0, PlayerNotifyCoroutine(nextStoryId, null), 3)
}

/**
 * The coroutine body that Java callers launch: runs setPlayListNext.
 */
class SetPlayListNextCoroutine(
    private val inputStoryId: String,
    private val immediatePlay: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Same launch shape as CheckAudioCoroutine: setPlayListNext starts on completion and may
     * return COROUTINE_SUSPENDED.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { setPlayListNext(inputStoryId, immediatePlay) }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
}
