/*
 * Shows the user's own rating on the comment info screen from the view model's own-comment flow. A
 * successful emission with data stores the track id and rating on the activity and shows the list
 * instead of the submit control. It also loads the avatar and headwear images and lights stars
 * from the rating. Success without data, or an error, shows the submit control and hides the list,
 * while loading and any other status change nothing. CommentInfoInitCoroutine is the suspend
 * lambda object that runs this collection.
 */
package comment.ui.flow

import android.view.View
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.comment.ui.CommentInfoActivity
import resource.ResultCodes
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import imageloader.ImageRequest

internal suspend fun CommentInfoActivity.initViewModel() {
    val activity = this@initViewModel

    viewModel.myCommentFlow.collect {
        when (it.status) {
            ResultCodes.SUCCESS -> {
                // The let block always ends in a Unit value, so isDefault is true exactly when
                // data is non-null; the null case is handled by the check below.
                val isDefault = (it.data)?.let {
                    activity.commentTarget = it.trackId
                    activity.setListVisibility(View.VISIBLE)
                    activity.setSubmitVisibility(View.GONE)
                    // Both image urls append a fixed suffix to sourceUrl or quality; a null field
                    // becomes an empty string, so a request is still built from the suffix alone.
                    val avatarRequest = ImageRequest.ImageRequestBuilder("${it.sourceUrl ?: ""}-s150")
                    avatarRequest.placeholder = R.drawable.icon_default_head_round
                    avatarRequest.circleCrop()
                    avatarRequest.into(activity.binding.avatar)
                    val headwearRequest = ImageRequest.ImageRequestBuilder("${it.quality ?: ""}-s150")
                    headwearRequest.placeholder = R.drawable.icon_headwear_def
                    headwearRequest.into(activity.binding.headwear)
                    // selectedPosition keeps the raw rating value, not the number of lit stars.
                    activity.selectedPosition = it.bitrate

                    // All five stars are cleared first so that a lower rating arriving later does
                    // not leave earlier stars lit.
                    activity.binding.star1.isSelected = false
                    activity.binding.star2.isSelected = false
                    activity.binding.star3.isSelected = false
                    activity.binding.star4.isSelected = false
                    activity.binding.star5.isSelected = false

                    // Two rating points per star, rounded up: for example, 7 lights stars one to
                    // four. Values outside 1..10, such as 0, leave every star unlit.
                    when (it.bitrate) {
                        1, 2 -> {
                            activity.binding.star1.isSelected = true
                        }

                        3, 4 -> {
                            activity.binding.star1.isSelected = true
                            activity.binding.star2.isSelected = true
                        }

                        5, 6 -> {
                            activity.binding.star1.isSelected = true
                            activity.binding.star2.isSelected = true
                            activity.binding.star3.isSelected = true
                        }

                        7, 8 -> {
                            activity.binding.star1.isSelected = true
                            activity.binding.star2.isSelected = true
                            activity.binding.star3.isSelected = true
                            activity.binding.star4.isSelected = true
                        }

                        9, 10 -> {
                            activity.binding.star1.isSelected = true
                            activity.binding.star2.isSelected = true
                            activity.binding.star3.isSelected = true
                            activity.binding.star4.isSelected = true
                            activity.binding.star5.isSelected = true
                        }

                        else -> {}
                    }

                } != null

                // No data means no own rating yet, so the submit control replaces the list.
                if (!isDefault) {
                    activity.setListVisibility(View.INVISIBLE)
                    activity.setSubmitVisibility(View.VISIBLE)
                }

            }

            ResultCodes.ERROR -> {
                activity.setListVisibility(View.INVISIBLE)
                activity.setSubmitVisibility(View.VISIBLE)
            }

            else -> {}
        }
    }

}

/**
 * The block CommentInfoActivity starts when it is started: follows the user's own rating.
 */
class CommentInfoInitCoroutine(
    private val activity: CommentInfoActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.initViewModel()
    }
}
