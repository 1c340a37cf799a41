/*
 * Drives the all-users comment list screen from the view model's comment list flow. Each non-null
 * emission ends any pending refresh or load-more on the refresh layout. It then switches the
 * loading helper between loading, content, empty and no-more views and hands items to the adapter.
 * Last, it sets the app bar scroll flags by whether the adapter holds rows.
 * CommentAllUserListInitCoroutine is the suspend lambda object that runs this collection, and it
 * stays suspended for as long as the flow is collected.
 */
package comment.ui.flow

import com.evmeria.android.ilisten.watch.comment.ui.CommentAllUserListActivity
import com.google.android.material.appbar.AppBarLayout
import resource.ResultCodes
import app.comment2.UserCommentAdapter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun CommentAllUserListActivity.initViewModel() {
    val activity = this@initViewModel

    // Null emissions are skipped entirely, so they neither change views nor touch the app bar
    // flags.
    viewModel.commentsListFlow.collect {
        if (it != null) {
            when (it.status) {
                ResultCodes.SUCCESS -> {
                    activity.binding.refreshLayout.finishRefresh(true)
                    activity.binding.refreshLayout.finishLoadMore(200, true, (it.data)?.noMoreData ?: false)
                    activity.loadingHelper.showContent()
                    val items = (it.data)?.items()
                    // A null or empty item list shows the empty view and leaves the adapter's
                    // previous list in place.
                    if (items != null && items.isNotEmpty()) {
                        (activity.adapterLazy.value as UserCommentAdapter).submitList(items)
                    } else {
                        activity.loadingHelper.showEmpty()
                    }
                }

                ResultCodes.ERROR -> {
                    activity.binding.refreshLayout.finishRefresh(false)
                    activity.binding.refreshLayout.finishLoadMore(2000, false, true)
                    // A missing data object counts as no more pages.
                    val hasMore = (it.data)?.hasMore() ?: false
                    if (hasMore) {
                        activity.loadingHelper.showNoMore()
                    } else {
                        activity.loadingHelper.showContent()
                    }
                }

                ResultCodes.LOADING -> {
                    activity.loadingHelper.showLoading()
                }
            }

            // With rows present the bar scrolls off and re-enters on any downward scroll. With
            // none, only SNAP is set, and without SCROLL the bar stays fixed.
            val isShow = (activity.adapterLazy.value as UserCommentAdapter).itemCount > 0
            val params = activity.binding.appBarLayout.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = if (isShow) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
            // Assigning the params back is what makes the view apply the changed flags.
            activity.binding.appBarLayout.layoutParams = params
        }
    }

}

/**
 * The block CommentAllUserListActivity starts when it is started: collects the comment list.
 */
class CommentAllUserListInitCoroutine(
    private val activity: CommentAllUserListActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.initViewModel()
    }
}
