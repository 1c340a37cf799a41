/*
 * Submits the player's recorded answers for an episode. On success it refreshes the challenger
 * info and saves its energy and total score into the session's config store. It then switches to
 * the main thread, dismisses the loading dialog, and either opens the result screen and finishes
 * the play activity, or shows an error in the page's RefreshView. The Function2 form lets the
 * object be passed directly as a launch block, which bridges into the suspend invoke.
 */
package adventure.level

import android.app.Activity
import android.content.Intent
import app.question.ScoreResult
import app.watch.adventure.GameRepo
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.adventure.ui.GameChallengeResultActivity
import com.evmeria.android.ilisten.watch.adventure.ui.GamePlayActivity
import com.evmeria.android.ilisten.watch.widget.RefreshView
import drawing.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import session.SessionManager

/**
 * 提交答案
 */
class CommitAnswersCoroutine( // 协程 CommitAnswersCoroutine.kt
    val activity: GamePlayActivity,
    private val loadingDialog: LoadingDialog
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    /** The form GamePlayActivity launches: the completion argument is unused. */
    constructor(activity: GamePlayActivity, loadingDialog: LoadingDialog, completion: Continuation<*>?) : this(activity, loadingDialog)

    /** Runs the commit as a launch block. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)

    /**
     * The repository calls run in the caller's coroutine context; only the view work further down
     * is moved to Main.
     */
    suspend operator fun invoke() {
        val gameRepo = GameRepo()

        val result = gameRepo.commitAnswers(activity.npcId, activity.episodeId, activity.answerLog)
        // If the commit fails, the refresh is skipped. If the refresh returns null data, the
        // stored values stay unchanged.
        if (result.isSuccess) {
            // 重新获取能量和总分
            gameRepo.loadChallengerInfo().data?.let {
                // 保存 能量和总分
                SessionManager.getInstance().configStore.run {
                    start = it.energy
                    end = it.total_score
                }
            }
        }

        withContext(Dispatchers.Main) {
            // The dialog is dismissed before branching, so it closes on both success and failure.
            loadingDialog.dismiss()
            if (result.isSuccess) {
                val data: ScoreResult = result.data
                GameChallengeResultActivity::class.java.run {
                    Intent(activity, this).let { intent ->
                        intent.putExtra("npc_id", activity.npcId)
                        intent.putExtra("episode_id", activity.episodeId)

                        intent.putExtra("right_count", activity.correctCount)
                        intent.putExtra("wrong_count", activity.wrongCount)

                        intent.putExtra("result", data)

                        activity.startActivity(intent)
                    }
                }
                // RESULT_OK is set before finishing so whoever started GamePlayActivity for a
                // result sees success; on failure the activity stays open.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                // On failure the player stays on the play screen, with the submit-failed message
                // shown in the RefreshView's error state.
                activity.findViewById<RefreshView>(R.id.mRefreshView).also{ view ->
                    view.errorText = activity.getString(R.string.adv_tips_err_answer_submit_fialed)
                    view.setState(RefreshView.RefreshState.error)
                }
            }
        }
    }
}
