package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import paging.PageState
import resource.Resource

/**
 * Search results of the time machine: the pages loaded so far for the keyword and object type
 * (SearchAudioListContinuation fills them) and the state the result screen shows.
 */
class TimeSearchViewModel : ViewModel() {

    val pageState = PageState<Any>(20)

    /** Loading, then success with pageState, or the error. */
    val flow = MutableStateFlow<Resource<*>?>(null)

    val resultState get() = flow
}
