/*
 * Checks with the story repository whether an audio may be played and acts on the result code.
 * Code 0 runs a permission step chain and then starts playback, resuming from a saved record
 * looked up by audio id. Codes 1001 and 1002 open CheckPlayControlActivity with the server
 * message, or a built-in text when that is null. CheckAudioCoroutine wraps checkAudio as a
 * scope-and-continuation function, so Java code can launch it as a coroutine body.
 */
package player

import analytics.Analytics
import android.content.Context
import com.evmeria.android.ilisten.watch.db.AppDbManager
import com.evmeria.android.ilisten.watch.play.ui.CheckPlayControlActivity
import app.core.AppGlobals
import app.story.model.AudioDetail
import app.permission2.FunctionGateStep
import app.permission2.HealthGuardStep
import app.permission2.NetworkPermissionValidator
import app.permission2.PassThroughStep
import app.permission2.StepChain
import story.repository.StoryRepository
import app.setup.AppExitManager
import app.story.ChapterPage
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

 suspend fun checkAudio(audio: AudioDetail, immediate: Boolean) {
        val result = StoryRepository().checkWork(audio.audio_id, "audio")
        // A failed request or a null payload ends the check without any feedback, and result codes
        // other than 0, 1001 and 1002 do nothing either.
        if (result.isSuccess) {
            val actionResult = result.data
            if (actionResult != null) {
                when (actionResult.result) {
                    0 -> {
                        val eldaZa = AppDbManager.getInstance().getLoadedStateDao().findByAudioId(audio.audio_id)

                        // Defaults are the first chapter, the audio's own id as story id, and -1
                        // as position, which reaches playChapter unchanged when no saved record
                        // matches. chapters must be non-null and non-empty here, or this line
                        // throws.
                        var validChapterId = audio.chapters!![0].chapter_id.toString()
                        var validStoryId = audio.audio_id.toString()
                        var resumePosition: Long = -1L

                        if (eldaZa != null) {
                            for (ch in audio.chapters ?: emptyList()) {
                                // The record keeps the story id in sequence, the chapter id in
                                // width and the position in height, as savePlayRecord fills them.
                                // Only a chapter still present in the audio overrides the
                                // defaults, and since the loop does not break, a later match would
                                // win.
                                if (ch.chapter_id == eldaZa.width) {
                                    validStoryId = eldaZa.sequence.toString()
                                    validChapterId = eldaZa.width.toString()
                                    resumePosition = eldaZa.height.toLong()
                                    // Saved position is at the very end of the chapter: rewind a little
                                    if (ch.totaltime - resumePosition < 2000) {
                                        // Example: a chapter with totaltime 300000 and a saved
                                        // height of 299000 leaves 1000, which is under 2000, so
                                        // playback starts at 294000.
                                        resumePosition -= 5000
                                    }
                                }
                            }
                        }
                        
                        // Steps run in the order added, starting from index 0. Playback starts
                        // only from onComplete, so a step that fails stops it, and onError ignores
                        // the failure.
                        val chain = StepChain()
                        chain.steps.add(NetworkPermissionValidator())
                        chain.steps.add(HealthGuardStep())
                        chain.steps.add(FunctionGateStep(2, Analytics.playSource))
                        chain.steps.add(PassThroughStep())
                        chain.runFrom(0, object : StepChain.StepListener {
                            public override fun onComplete() {
                                val player = PlayerManager.instance
                                // If something is already playing and immediate is false, the
                                // current playback is left as it is; immediate forces the switch.
                                if (PlayerManager.isPlaying() && !immediate) {
                                    return
                                }
                                // The story list is replaced by a single-entry list holding just
                                // this audio before the saved or default chapter is played.
                                val storyMedia = audio.toStoryMedia()
                                val list = ArrayList<ChapterPage>()
                                list.add(storyMedia)
                                PlayerManager.updateStoryList(storyMedia.storyId, list, false)
                                PlayerManager.playChapter(player, validStoryId, validChapterId, resumePosition, 0)
                            }

                            public override fun onError(stepIndex: Int, error: String?) {
                            }
                        })
                    }
                    // Blocked by parental control
                    1001 -> {
                        val str = "该内容已被家长管控无法收听，去听听其他内容吧～"
                        // Uses the first tracked activity when the app is exiting and that
                        // activity is not destroyed, otherwise the application context.
                        val appContext: Context =
                            if (AppExitManager.exiting && AppExitManager.getActivities().size > 0 && AppExitManager.getActivities()[0] != null && !AppExitManager.getActivities()[0]!!.isDestroyed) {
                                AppExitManager.getActivities()[0]!!
                            } else {
                                AppGlobals.getApplication()
                            }
                        var message = actionResult.msg
                        // The server message wins, and the built-in text is used only when it is
                        // null.
                        if (message == null) message = str
                        CheckPlayControlActivity.Launcher.startBlackList(appContext, message)
                    }
                    // Listening needs parental approval
                    1002 -> {
                        val str = "收听该故事需要家长同意，是否向家长发送申请？"
                        val appContext =
                            if (AppExitManager.exiting && AppExitManager.getActivities().size > 0 && AppExitManager.getActivities()[0] != null && !AppExitManager.getActivities()[0]!!.isDestroyed) {
                                AppExitManager.getActivities()[0]!!
                            } else {
                                AppGlobals.getApplication()
                            }
                        var message = actionResult.msg
                        if (message == null) message = str
                        val title = audio.audio_name
                        val cover = audio.audio_icon
                        // Unlike the 1001 case, this launch also passes the audio id, name and
                        // icon, along with the type string storyControl.
                        CheckPlayControlActivity.Launcher.start(appContext, message, "storyControl", audio.audio_id, title, cover)
                    }
                }
            }
        }
    }

/**
 * The coroutine body that Java callers launch: runs checkAudio.
 */
class CheckAudioCoroutine(
    private val audio: AudioDetail,
    private val immediate: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Wraps checkAudio in a suspend lambda and starts it on completion with no dispatcher. The
     * return is either COROUTINE_SUSPENDED or the finished result, and the caller must tell the
     * two apart.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { checkAudio(audio, immediate) }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
}
