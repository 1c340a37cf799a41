/*
 * Loads one page of search results for a keyword and object type through KRequester.get. It
 * records the page in the view model's shared pageState and emits that state on its flow, or emits
 * an error. SearchAudioListContinuation is the coroutine block that runs this load.
 */
package time.viewmodel.coroutines

import api.ApiConfig
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import resource.Resource
import java.lang.reflect.Type
import java.util.ArrayList
import network.HttpRequest
import network.KRequester
import app.daddy.support.DaddyHelper
import time.model.SearchResultData
import util.ListMapper
import paging.PageState

private suspend fun TimSearchResultViewModel.getKeyWordSearchAudioList(
    reset: Boolean,
    keyword: String,
    objType: String
) {
    if (reset) {
        // Resetting before limit and pageToken are read makes the request start from the first
        // page.
        pageState.reset()
    }
    val limit = pageState.limit
    val pageToken = pageState.pageToken
    val actPath = ApiConfig.buildUrl("inner4/experience/object:listBySearch")
    val request = HttpRequest(actPath, null)
    request.addObjectParam(keyword, "keyword")
    request.addObjectParam(objType, "obj_type")
    request.addIntParam(limit, "limit")
    // The token comes from the last PageState.update on this same pageState, which is how later
    // calls reach later pages.
    request.addObjectParam(pageToken, "page_token")
    request.handler = ApiConfig.defaultHandler
    // The anonymous TypeToken subclass keeps the generic ResponseResult<SearchResultData> type so
    // it can be deserialized.
    val type: Type = object : TypeToken<ResponseResult<SearchResultData>>() {}.type
    val raw: ResponseResult<SearchResultData> = KRequester.get(
        request,
        type
    )
    if (raw.isSuccess) {
        // A missing list becomes an empty ArrayList, so PageState.update still runs and receives
        // the new page_token.
        val resultsList = raw.getData()!!.list?.let { ListMapper.mapToArrayList(it, ListMapper.itemMapper()) } ?: ArrayList()
        PageState.update(pageState, raw.getData()!!.page_token, resultsList)
        flow.emit(Resource.success(pageState))
    } else {
        // The error carries the response code and the message resolved by DaddyHelper, with no
        // data.
        flow.emit(
            Resource.error(
                raw.getCode(),
                DaddyHelper.resolveErrorMessage(raw, null),
                null
            )
        )
    }
}

/**
 * The search load launched by TimeSearchResultActivity: one page for keyword and objType, from the
 * first page when reset is set. The last constructor argument is the unused continuation slot.
 */
class SearchAudioListContinuation(
    private val reset: Boolean,
    private val viewModel: TimSearchResultViewModel,
    private val keyword: String,
    private val objType: String,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    /**
     * The scope is not used.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.getKeyWordSearchAudioList(reset, keyword, objType)
    }
}
