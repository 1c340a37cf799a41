package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import audio.cache.ChapterList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import paging.PageState
import resource.Resource
import time.viewmodel.coroutines.MyExperienceListJob

/**
 * Experience lists of the time machine: my actions or comments of one type (pageState,
 * pageListFlow, filled by MyExperienceListJob) and the actions or comments on one object
 * (objPageState, objListFlow, filled by ObjActionCommentListJob), with my own comment on that
 * object (myCommentFlow, LoadMyCommentJob). A screen uses one of the two lists; listState is
 * whichever of them emits.
 */
class TimeViewModel : ViewModel() {

    /** A page state that also keeps the total count shown in the title. */
    class CountedPageState : PageState<Any>(20) {
        var count = 0

        fun apply(pageToken: String?, list: List<Any?>) {
            update(this, pageToken, list)
        }
    }

    val pageState = CountedPageState()
    val pageListFlow = MutableStateFlow<Resource<PageState<Any>>?>(null)

    val objPageState = ChapterList()
    val objListFlow = MutableStateFlow<Resource<out PageState<*>>?>(null)

    val myCommentFlow = MutableStateFlow<Resource<Any?>?>(null)

    /** The object list's page (a ChapterList of comment rows) is read as a page of Any here. */
    @Suppress("UNCHECKED_CAST")
    val listState = merge(pageListFlow, objListFlow as Flow<Resource<PageState<Any>>?>)

    val titleState get() = myCommentFlow

    /** Loads my list of type contentType (server key sourceType); mode is "action" or "comment". */
    fun load(contentType: Int, sourceType: String, mode: String, refresh: Boolean) {
        viewModelScope.launch {
            MyExperienceListJob(refresh, this@TimeViewModel, mode, sourceType, contentType)()
        }
    }
}
