/*
 * Turns each status of a daily-task load into screen state for DailyTaskListActivity: the progress
 * bar, the refresh view's state and the adapter's list. The handler is itself a function from
 * Resource to Unit, so it can be passed directly to whatever delivers the resources. On success it
 * reshapes the list for logged-out users and appends one type-3 item. It then submits the list
 * through the adapter's differ, and only in the commit callback does it set the view model's
 * prizeListTrigger.
 */
package app.plaza

import android.view.View
import android.widget.ProgressBar
import app.nav.ResourceIds
import resource.Resource
import app.plaza.model.DailyTaskItem
import app.task2.UserSession
import util.ToastUtils
import com.evmeria.android.ilisten.watch.plaza.ui.DailyTaskListActivity
import com.evmeria.android.ilisten.watch.widget.RefreshView

class DailyTaskStateHandler(
    private val activity: DailyTaskListActivity
) : (Resource<Any>) -> Unit {

    override fun invoke(resource: Resource<Any>) {
        val code = resource.status.ordinal // SUCCESS 0, ERROR 1, LOADING 2 (resource.code is the server error code)
        when (code) {
            1 -> {
                (activity.findCachedViewById(ResourceIds.mProgressBar) as ProgressBar).setVisibility(View.GONE)
                (activity.findCachedViewById(ResourceIds.mRefreshView) as RefreshView).setState(RefreshView.RefreshState.error)
                ToastUtils.show(resource.message)
            }

            2 -> {
                (activity.findCachedViewById(ResourceIds.mProgressBar) as ProgressBar).setVisibility(View.VISIBLE)
            }

            0 -> {
                (activity.findCachedViewById(ResourceIds.mProgressBar) as ProgressBar).setVisibility(View.GONE)
                (activity.findCachedViewById(ResourceIds.mRefreshView) as RefreshView).setState(RefreshView.RefreshState.done)
                @Suppress("UNCHECKED_CAST")
                val data = resource.data as ArrayList<DailyTaskItem>
                // Logged out, the head of the list is forced to type 0: [1,5] becomes [0,5], [2,5]
                // becomes [0,2,5] and [] becomes [0]. A non-empty list whose head has any other
                // type is left alone.
                if (!UserSession.isLoggedIn()) {
                    if (data.isNotEmpty() && data[0].type == 1) {
                        data[0].type = 0
                    } else if (data.isNotEmpty() && data[0].type == 2) {
                        val dailyTaskItem = DailyTaskItem()
                        dailyTaskItem.type = 0
                        data.add(0, dailyTaskItem)
                    } else if (data.isEmpty()) {
                        val dailyTaskItem = DailyTaskItem()
                        dailyTaskItem.type = 0
                        data.add(dailyTaskItem)
                    }
                }
                // Added in every case after the shaping above, so a logged-in [1,5] ends as
                // [1,5,3].
                val dailyTaskItem = DailyTaskItem()
                dailyTaskItem.type = 3
                data.add(dailyTaskItem)
                activity.getAdapter().differ.submitList(data) {
                // Only logged-in users trigger the follow-up load, once this list shows (the prize row is put above it).
                if (UserSession.isLoggedIn()) {
                    activity.getViewModel().prizeListTrigger.setValue("1")
                }
                }
            }
        }
    }
}
