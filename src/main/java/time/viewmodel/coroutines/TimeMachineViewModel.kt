package time.viewmodel.coroutines

import androidx.lifecycle.ViewModel
import app.vo.TimeHomeAreaVO
import kotlinx.coroutines.flow.MutableStateFlow
import resource.Resource

/**
 * The time machine's home page: its area (background, summary and type summaries), loaded by
 * TimeHomeDataJob.
 */
class TimeMachineViewModel : ViewModel() {

    val homeFlow = MutableStateFlow<Resource<TimeHomeAreaVO>?>(null)

    val homeState get() = homeFlow
}
