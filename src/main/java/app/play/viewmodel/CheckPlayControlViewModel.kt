package app.play.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.model6.ActionResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import resource.Resource

/**
 * State of the screen shown when playback is blocked: the request asking the parents to allow the
 * story (blacklistApplyAddSuspend) emits on [applyAddFlow], read by the screen as [resultFlow];
 * [statusLiveData] carries messages to show.
 */
class CheckPlayControlViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val statusLiveData = MutableLiveData<String>()

    val applyAddFlow = MutableStateFlow<Resource<ActionResult?>?>(null)

    val resultFlow: StateFlow<Resource<ActionResult?>?> get() = applyAddFlow
}
