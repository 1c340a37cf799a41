/*
 * Saves the playback position of a chapter. It looks up the chapter media and its story in
 * PlayerManager, fills a BaseItem with ids, position, title, play name and the current time, then
 * hands it to PersistRecordTask on an IO scope. SavePlayRecordCoroutine runs savePlayRecord
 * synchronously and returns Unit at once.
 */
package player

import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model5.BaseItem
import app.sync.records.SyncScopeUtils
import app.story.ChapterMedia
import kotlin.coroutines.Continuation

fun savePlayRecord(audioId: String, state: PlayerManager.PlayerRecordSaver, position: Long) {
    val playerManager = PlayerManager.instance
    // Returns without saving when the id is not in the play list, or when no story matches its
    // story id.
    val storyMedia = PlayerManager.playList.find(audioId) as ChapterMedia? ?: return
    val storyId = storyMedia.storyId
    val story = PlayerManager.findStoryById(storyId) ?: return
    val eldaZa = BaseItem()
    // checkAudio reads these fields back: sequence as the story id, width as the chapter id and
    // height as the resume position.
    eldaZa.sequence = storyId.toInt()
    eldaZa.width = storyMedia.chapterId.toInt()
    eldaZa.height = position.toInt()
    eldaZa.title = story.title
    eldaZa.description = PlayerManager.getCurrentPlayItem()?.playName
    eldaZa.startMillis = Calendar.getInstance().timeInMillis
    SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.IO), null, 0, PersistRecordTask(eldaZa, null), 3)
}

/**
 * The coroutine body that Java callers launch: runs savePlayRecord.
 */
class SavePlayRecordCoroutine(
    private val audioId: String,
    private val state: PlayerManager.PlayerRecordSaver,
    private val position: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        savePlayRecord(audioId, state, position)
        return Unit
    }
}
