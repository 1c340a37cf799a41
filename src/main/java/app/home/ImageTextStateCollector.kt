/*
 * Fills the image-text detail screen from one Resource. On success it sets the content list, the
 * category image and related category loading, and the share view, each from its own field of the
 * result.
 */
package app.home

import android.view.View
import vo.ImageTextInfo as ImageTextBean
import resource.Resource
import resource.ResultCodes
import app.daddy.support.DaddyHelper
import util.ToastUtils
import com.evmeria.android.ilisten.watch.story.ui.ImageTextInfoActivity
import kotlinx.coroutines.flow.FlowCollector

class ImageTextStateCollector(private val activity: ImageTextInfoActivity) : FlowCollector<Resource<ImageTextBean?>?> {
    override suspend fun emit(value: Resource<ImageTextBean?>?) {
        value?.let { state ->
            when (state.status) {
                ResultCodes.LOADING -> {
                    activity.categoryView.showContent()
                }

                ResultCodes.SUCCESS -> {
                    activity.categoryView.showContent()
                    // Null data shows the error state and skips the list, image and share
                    // handling.
                    if (state.data == null) {
                        activity.categoryView.showError()
                    } else {
                        // An empty or missing item list shows the error state, but the image and
                        // share handling below still run.
                        state.data?.items()?.takeIf { it.isNotEmpty() }?.let { activity.contentAdapter.setList(it) }
                            ?: activity.categoryView.showError()
                        val contentId = state.data?.contentId
                        // Only a non-empty contentId replaces the activity's stored id and
                        // triggers loadCategoryList. A null or empty id keeps the previous value
                        // and hides the image.
                        activity.binding.imageView.visibility = if (!contentId.isNullOrEmpty()) {
                            activity.contentId = contentId
                            activity.loadCategoryList()
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // A null shareUrl hides the share view through DaddyHelper. Any non-null
                        // value, even an empty one, is passed to setUrl and made visible.
                        state.data?.shareUrl?.let {
                            val shareView = activity.binding.shareView.viewShare
                            shareView.setUrl(it)
                            shareView.visibility = View.VISIBLE

                        } ?: run {
                            DaddyHelper.hideView(activity.binding.shareView.viewShare)
                        }
                    }
                }

                ResultCodes.ERROR -> {
                    // On error the message is shown as a toast and the category view switches to
                    // its loading state, not to an error state.
                    ToastUtils.show(state.message)
                    activity.categoryView.showLoading()
                }

                else -> {

                }
            }
        }
    }
}
