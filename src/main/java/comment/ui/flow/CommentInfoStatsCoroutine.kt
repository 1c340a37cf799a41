/*
 * Fills the star statistics on the comment info screen from the view model's comment info flow. It
 * mirrors the flow's status in the activity's refresh state as loading, error, done or empty. On
 * success, each tag count keyed "1" to "5" is written into the matching progress bar. An image url
 * scaled by ViewInflater is then loaded into the empty image. CommentInfoStatsCoroutine is the
 * suspend lambda object that runs this collection.
 */
package comment.ui.flow

import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.comment.ui.CommentInfoActivity
import com.evmeria.android.ilisten.watch.widget.RefreshView.RefreshState
import ui.ViewInflater
import resource.ResultCodes
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import imageloader.ImageRequest

internal suspend fun CommentInfoActivity.collectCommentInfo() {
    val activity = this@collectCommentInfo

    viewModel.commentInfoFlow.collect {
        when (it.status) {
            ResultCodes.SUCCESS -> {
                // Done is set before the map is checked, so when data or tagCounts is null or the
                // map is empty, the elvis branch below moves the state on to empty within the same
                // emission.
                activity.notifyStateChanged(RefreshState.done)
                (it.data)?.tagCounts?.takeIf { map -> map.isNotEmpty() }?.let { map ->
                    map.entries.forEach { entry ->
                        when (entry.key) {
                            "1" -> {
                                // A count of 0 is written as 1. For example, counts {"1": 0, "3":
                                // 12} give bar one 1 and bar three 12. Bars without a key keep
                                // their earlier value, and keys outside "1" to "5" are ignored.
                                activity.binding.progress1.progress = 100
                                activity.binding.progress1.progress = if (entry.value == 0) 1 else entry.value
                            }

                            "2" -> {
                                activity.binding.progress2.progress = 100
                                activity.binding.progress2.progress = if (entry.value == 0) 1 else entry.value
                            }

                            "3" -> {
                                activity.binding.progress3.progress = 100
                                activity.binding.progress3.progress = if (entry.value == 0) 1 else entry.value
                            }

                            "4" -> {
                                activity.binding.progress4.progress = 100
                                activity.binding.progress4.progress = if (entry.value == 0) 1 else entry.value
                            }

                            "5" -> {
                                activity.binding.progress5.progress = 100
                                activity.binding.progress5.progress = if (entry.value == 0) 1 else entry.value
                            }
                        }
                    }

                    // The label is scaled by 0.7 into a fresh builder, and a null label is passed
                    // as an empty string.
                    val segment =
                        ViewInflater.buildScaledUrl(StringBuilder(), (it.data)?.label ?: "", 0.7f)
                    val request = ImageRequest.ImageRequestBuilder(segment)
                    request.placeholder = R.drawable.image_text_default_img
                    request.into(activity.binding.emptyImage)
                } ?: activity.notifyStateChanged(RefreshState.empty)
            }

            ResultCodes.ERROR -> {
                activity.notifyStateChanged(RefreshState.error)
            }

            ResultCodes.LOADING -> {
                activity.notifyStateChanged(RefreshState.ing)
            }
        }
    }

}

/**
 * The block CommentInfoActivity starts when it is started: follows the star statistics.
 */
class CommentInfoStatsCoroutine(
    private val activity: CommentInfoActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.collectCommentInfo()
    }
}
