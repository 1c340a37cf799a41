package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import paging.PageState
import resource.Resource

/**
 * The log of all experiences (AllExperienceListFetch): the pages loaded so far and the state the
 * list screen shows.
 */
class AllExperienceViewModel : ViewModel() {

    val state = PageState<Any?>(20)

    val flow = MutableStateFlow<Resource<PageState<Any?>>?>(null)

    val experienceState get() = flow
}
