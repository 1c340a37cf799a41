package player

import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import record.StoryRecord
import app.story.ChapterMedia

fun savePlayRecord(audioId: String, state: PlayerManager.PlayerRecordSaver, position: Long) {
    val playerManager = PlayerManager
    // Nothing is saved when the audio is not in the play list as ChapterMedia or its story is not
    // found.
    val storyMedia = playerManager.playList[audioId] as ChapterMedia? ?: return
    val storyId = storyMedia.storyId
    val story = playerManager.findStoryById(storyId) ?: return
    val eldaZa = StoryRecord()
    // sequence, width and height hold story id, chapter id and position; checkAudio reads them
    // back from these fields.
    eldaZa.sequence = storyId.toInt()
    eldaZa.width = storyMedia.chapterId.toInt()
    eldaZa.height = position.toInt()
    eldaZa.title = story.title
    eldaZa.description = playerManager.currentPlayItem?.playName
    eldaZa.startMillis = Calendar.getInstance().timeInMillis
    CoroutineScope(Dispatchers.IO).launch {
        PersistRecordTask(eldaZa)
    }
}
