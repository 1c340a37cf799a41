package comment.ui.flow

import com.evmeria.android.ilisten.watch.comment.ui.CommentAllUserListActivity
import com.google.android.material.appbar.AppBarLayout
import resource.ResultCodes

/**
 * Comment data often leaves ilisten.watch list untouched, so the activity's state cannot be
 * predicted from the emitted data alone.
 */
internal suspend fun CommentAllUserListActivity.initViewModel() {
    val activity = this@initViewModel

    // Null emissions are skipped entirely, including the app bar update below.
    viewModel.commentsListFlow.collect {
        if (it != null) {
            when (it.status) {
                ResultCodes.SUCCESS -> {
                    activity.binding.refreshLayout.finishRefresh(true)
                    // When data is null, noMore counts as false.
                    activity.binding.refreshLayout.finishLoadMore(200, true, (it.data)?.noMore ?: false)
                    activity.refreshHelper.showContent()
                    val items = (it.data)?.items()
                    // A missing or empty list shows the empty view without calling setItems, so
                    // the adapter keeps whatever rows it already held.
                    if (items != null && items.isNotEmpty()) {
                        activity.adapterLazy.value.setItems(items)
                    } else {
                        activity.refreshHelper.showEmpty()
                    }
                }

                ResultCodes.ERROR -> {
                    activity.binding.refreshLayout.finishRefresh(false)
                    activity.binding.refreshLayout.finishLoadMore(2000, false, true)
                    val hasMore = (it.data)?.hasMore() ?: false
                    if (hasMore) {
                        activity.refreshHelper.showNoMore()
                    } else {
                        activity.refreshHelper.showContent()
                    }
                }

                ResultCodes.LOADING -> {
                    activity.refreshHelper.showError()
                }
            }

            // Runs after every non-null emission, whatever the status. The app bar scrolls away
            // only while the adapter has rows; otherwise it can only snap.
            val isShow = activity.adapterLazy.value.itemCount > 0
            val params = activity.binding.appBarLayout.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = if (isShow) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
            // The params are assigned back so the view picks up the changed scroll flags.
            activity.binding.appBarLayout.layoutParams = params
        }
    }

}
