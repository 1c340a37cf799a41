/*
 * Loads an episode's questions, then branches on the result. On success it charges the challenge's
 * energy cost and plays a one-second animation on the go layout, whose listener gets a
 * NextLevelLauncher built from the result. On failure it re-enables clicks and toasts the error.
 * The class wraps the suspending function as a coroutine block that can be started with a supplied
 * continuation.
 */
package adventure.level

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import app.nav.ResourceIds
import app.watch.adventure.GameRepo
import com.evmeria.android.ilisten.watch.adventure.ui.GameChallengeResultActivity
import drawing.LoadingDialog
import session.SessionManager
import util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * 挑战关卡
 */
internal suspend fun onPlayEpisodeCoroutine(
    episodeId: Int,
    activity: GameChallengeResultActivity,
    loadingDialog: LoadingDialog,
    nextLevelName: String?,
    nextLevelIndex: Int) {
    val result = GameRepo().loadQuestions(episodeId)
    // The load suspends, so the activity may be gone by now; returning here skips touching its
    // dialog and views.
    if (activity.isDestroyed) {
        return
    }
    loadingDialog.dismiss()
    if (result.isSuccess) {
        // 更新工具电量
        val session: SessionManager = SessionManager.getInstance()
        // The per-challenge cost is subtracted only after a successful load, so a failed load
        // costs nothing.
        session.configStore.start -= session.dataStore.energy_cost_per_challenge

        //开始动画
        val mNextLevelHandler = NextLevelLauncher(activity, nextLevelName, nextLevelIndex, episodeId, result)
        val mNextLevelTo = GameChallengeResultActivity.DEFAULT_CODE
        //画面升起动画
        val mGoLayout = activity.findViewById<View>(ResourceIds.mGoLayout) as LinearLayout
        mGoLayout.visibility = View.VISIBLE
        // The starting offset is read before animating and handed to the listener with the
        // launcher.
        val defaultY = mGoLayout.translationY
        val animatorSet = AnimatorSet()
        animatorSet.addListener(GoLayoutHideListener(activity, defaultY, mNextLevelHandler))
        // The layout slides up by its own height (from 0 to -200 for a 200-pixel layout) while its
        // alpha goes 0, 1, 0 over the same second.
        animatorSet.playTogether(ObjectAnimator.ofFloat(mGoLayout, "translationY", defaultY, defaultY - mGoLayout.height),ObjectAnimator.ofFloat(mGoLayout, "alpha", 0f,1f,0f))
        animatorSet.setDuration(1000).start()
    }else{
        // Clicks are re-enabled so the player can try again.
        activity.canClick = true
        val msg = result.getErrorMessage()
        ToastUtils.show(activity,msg,Toast.LENGTH_SHORT)
    }
}

/**
 * The launch block GameChallengeResultActivity starts: runs [onPlayEpisodeCoroutine] with its
 * arguments (the completion argument is unused).
 */
class OnPlayEpisodeCoroutine(
    private val episodeId: Int,
    private val activity: GameChallengeResultActivity,
    private val loadingDialog: LoadingDialog,
    private val nextLevelName: String?,
    private val nextLevelIndex: Int,
    completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    /**
     * The scope is ignored; startCoroutineUninterceptedOrReturn runs the body on the calling
     * thread and returns the suspension marker if it suspends.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
        suspend { onPlayEpisodeCoroutine(episodeId, activity, loadingDialog, nextLevelName, nextLevelIndex) }
            .startCoroutineUninterceptedOrReturn(completion)
}
