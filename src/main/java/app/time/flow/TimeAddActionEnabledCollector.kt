package app.time.flow

import com.evmeria.android.ilisten.watch.time.ui.TimeAddActionActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the ViewModel's "can submit" flag and toggles the submit button.
 */
class TimeAddActionEnabledCollector(private val activity: TimeAddActionActivity) {
    suspend fun run() {
        // collectLatest cancels handling of a stale flag once a newer value arrives.
        activity.viewModel.submitEnabledState.collectLatest {
            // Only the pair's first value is read. It must be a Boolean or the cast throws.
            activity.binding.actionButton.isEnabled = it.first as Boolean
        }
    }
}
