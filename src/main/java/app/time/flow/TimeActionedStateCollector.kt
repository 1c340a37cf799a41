/*
 * Suspends for as long as the activity's action-state flow emits, and maps each status to the
 * binder's content, error or loading view.
 */
package app.time.flow

import resource.Resource
import com.evmeria.android.ilisten.watch.time.ui.TimeActionedActivity

/**
 * Collects the ViewModel's actioned [Resource] flow and updates the activity's
 * state view and text.
 */
class TimeActionedStateCollector(private val activity: TimeActionedActivity) {
    suspend fun run() {
        activity.viewModel.actionState.collect {
            // Null emissions are skipped, so the current view stays as it is.
            if (it != null) {
                // 0: success, 1: error, 2: loading
                when (it.status.ordinal) {
                    0 -> {
                        activity.viewBinder.value.showContent()
                        (it.data as String?)?.let {
                            activity.binding.tvAcitonInfo.text = it
                        }
                    }
                    1 -> activity.viewBinder.value.showError()
                    2 -> activity.viewBinder.value.showLoading()
                }
            }
        }
    }
}
