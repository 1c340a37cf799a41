package viewmodel

import androidx.lifecycle.ViewModel
import app.vo.ContentItem
import kotlinx.coroutines.flow.MutableStateFlow
import resource.Resource

/**
 * The search start page of the time machine: its header item, the pool of hot objects it samples
 * three from on each load (TimeSearchStartListLoader) and the list state the page shows.
 */
class TimeSearchStartViewModel : ViewModel() {

    val headerItems = ArrayList<ContentItem>()

    val contentPool = ArrayList<ContentItem>()

    /** Loading, then success with the list of header, sampled and trailing items, or the error. */
    val state = MutableStateFlow<Resource<*>?>(null)

    val historyState get() = state
}
