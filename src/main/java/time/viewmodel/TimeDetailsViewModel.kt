package time.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.vo.ReportBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import paging.PageState
import resource.Resource
import time.viewmodel.coroutines.ActionStateHandler
import time.viewmodel.coroutines.CommentCountLoad
import time.viewmodel.coroutines.DetailDataLoad
import time.viewmodel.coroutines.ObjActionListFetch

/**
 * The detail page of one object: its statistics (state, DetailDataLoad), comment count
 * (CommentCountLoad), the people who acted on it (listState and refresh, ObjActionListFetch) and
 * the user's own action (getActionState, ActionStateHandler).
 */
class TimeDetailsViewModel : ViewModel() {

    val state = MutableStateFlow<Resource<ReportBase>?>(null)
    val detailState get() = state

    val commentCount = MutableSharedFlow<Int>(replay = 1)
    val commentCountState get() = commentCount

    val listState = PageState<Any?>(20)
    val refresh = MutableStateFlow<Resource<PageState<Any?>>?>(null)

    /** The people list: the action records' page, whose entries the people view shows. */
    @Suppress("UNCHECKED_CAST")
    val peopleState get() = refresh as StateFlow<Resource<PageState<String>>?>

    fun loadDetailData(objId: String, objType: Int) {
        viewModelScope.launch { DetailDataLoad(this@TimeDetailsViewModel, objId, objType).invoke() }
    }

    fun loadCommentCount(objId: String, objType: Int) {
        viewModelScope.launch { CommentCountLoad(objId, objType, this@TimeDetailsViewModel).invoke() }
    }

    fun fetchObjActionList(objId: String, objType: String) {
        viewModelScope.launch { ObjActionListFetch(this@TimeDetailsViewModel, objId, objType).invoke() }
    }

    fun getActionState(objId: String, objType: Int): Flow<Resource<ReportBase?>> = flow {
        ActionStateHandler(objId, objType, this@TimeDetailsViewModel).invoke(this)
    }
}
