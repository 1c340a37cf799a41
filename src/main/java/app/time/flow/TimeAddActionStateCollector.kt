/*
 * Follows the action-list flow for as long as it emits and switches the sheet between content,
 * error and loading, filling the adapter on success.
 */
package app.time.flow

import resource.Resource
import app.vo.ActionVO
import com.evmeria.android.ilisten.watch.time.ui.TimeAddActionActivity

/**
 * Collects the ViewModel's action [Resource] flow and drives the sheet + adapter.
 */
class TimeAddActionStateCollector(private val activity: TimeAddActionActivity) {
    suspend fun run() {
        activity.viewModel.actionListState.collect {
            // 0: success, 1: error, 2: loading
            when (it.status.ordinal) {
                0 -> {
                    activity.actionSheet.showContent()
                    // If a success carries null data, content is shown first and then replaced by
                    // error, so the sheet ends in the error state. Otherwise the qaList replaces
                    // the adapter's list.
                    val data = it.data as ActionVO?
                    if (data == null) activity.actionSheet.showError()
                    else activity.adapter.submitList(data.qaList)
                }
                1 -> {
                    activity.actionSheet.showError()
                }
                2 -> {
                    activity.actionSheet.showLoading()
                }
            }
        }
    }
}
