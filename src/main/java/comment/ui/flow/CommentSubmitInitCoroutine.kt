/*
 * Reacts to the submit result flow of the activity's CommentViewModel. Loading shows the refresh
 * indicator, and success shows a toast, sets result code 200 and closes the screen. An error shows
 * a toast with the server message. CommentSubmitInitCoroutine is the suspend lambda object that
 * runs this collection.
 */
package comment.ui.flow

import android.widget.Toast
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.comment.ui.CommentSubmitActivity
import com.evmeria.android.ilisten.watch.widget.RefreshView.RefreshState
import util.ToastUtils
import resource.ResultCodes
import app.comment3.CommentViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun CommentSubmitActivity.initViewModel() {
    val activity = this@initViewModel

    (viewModelLazy.value as CommentViewModel).submitResultFlow.collect {
        when (it.status) {
            ResultCodes.SUCCESS -> {
                activity.notifyStateChanged(RefreshState.done)
                ToastUtils.show(activity, activity.getString(R.string.comment_succeed), Toast.LENGTH_SHORT)
                // The result has to be set before finish for the calling screen to receive it.
                activity.setResult(200)
                activity.finish()
            }

            ResultCodes.ERROR -> {
                // On error the activity is not finished, so the form stays on screen; a null
                // message falls back to the generic failure string.
                activity.notifyStateChanged(RefreshState.done)
                ToastUtils.show(activity, it.message ?: activity.getString(R.string.comment_fail), Toast.LENGTH_SHORT)
            }

            ResultCodes.LOADING -> {
                activity.notifyStateChanged(RefreshState.ing)
            }
        }
    }

}

/**
 * The block CommentSubmitActivity starts when it is started: follows the submit result.
 */
class CommentSubmitInitCoroutine(
    private val activity: CommentSubmitActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.initViewModel()
    }
}
