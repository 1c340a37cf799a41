/*
 * Loads one page of the homepage experience log into the paged state of
 * TimeAllExperienceListViewModel and reports the outcome on its flow. On refresh it resets the
 * state and emits loading first; the request then carries the state's limit and any stored page
 * token. Entries are filtered and turned into ExtendedContent, PageState.update merges them with
 * the returned token, and success or error is emitted.
 */
package time.viewmodel.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import api.ApiConfig as DaddyUri
import app.model.PagedList
import app.util.ObjUtil
import app.vo.ExtendedContent
import app.daddy.support.DaddyHelper
import paging.PageState
import resource.Resource
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import network.HttpRequest
import network.KRequester

class AllExperienceListFetch(
    private val refresh: Boolean,
    val viewModel: TimeAllExperienceListViewModel
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(refresh: Boolean, viewModel: TimeAllExperienceListViewModel, continuation: Continuation<*>?) : this(refresh, viewModel)

    /**
     * Lets the object serve as a suspend CoroutineScope block; the scope itself is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        invoke()
    }

    suspend fun invoke() {
        // Only a refresh clears paging; without it the stored page token carries the request on to
        // the next page.
        if (refresh) {
            viewModel.state.reset()
            viewModel.flow.emit(Resource.loading(null))
        }

        //请求
        val token: String? = viewModel.state.pageToken
        val pageSize = viewModel.state.limit

        val request = HttpRequest(DaddyUri.url("inner4/experience/log:listByHomepage"), null).apply {
            addIntParam(pageSize, "limit")
            if (null != token) {
                addObjectParam(token, "page_token")
            }

            addObjectParam("w1", "need")
            handler = DaddyUri.defaultHandler
        }
        val result = KRequester.get<PagedList>(request, object : TypeToken<ResponseResult<PagedList>>() {}.type)
        if (result.isSuccess) {
            // A null list becomes an empty ArrayList, so PageState.update still receives the new
            // page token.
            val pagedDataList = result.getData().list?.run {
                val limitTypes = ObjUtil.supportedTypes()
                this.mapNotNull { item ->
                    val typeInt = ObjUtil.detailTypeOf(item.obj_type)
                    // Both checks must pass: a supported type with an empty stat_date is dropped,
                    // as is any type outside supportedTypes().
                    if (typeInt in limitTypes && !item.stat_date.isNullOrEmpty()) {
                        (if (null != item.comment_info) {
                            ExtendedContent().apply {
                                type = typeInt
                                item.comment_info?.let { comment ->
                                    name = comment.name ?: ""
                                    intro = ""
                                    img = comment.img
                                    rate = comment.rate
                                    content = comment.content
                                }
                            }
                        } else {
                            // For type 102, name and intro default to empty; for other types only
                            // name does, so intro may stay null; img may be null either way.
                            val name: String
                            val intro: String?
                            val img: String?
                            // 102: achievement entries
                            if (typeInt == 102) {
                                name = item.achievement_info?.name ?: ""
                                intro = item.achievement_info?.intro ?: ""
                                img = item.achievement_info?.img
                            } else {
                                name = item.record_info?.name ?: ""
                                intro = item.record_info?.intro
                                img = item.record_info?.img
                            }
                            ExtendedContent().apply {
                                type = typeInt
                                this.name = name
                                this.intro = intro
                                this.img = img
                            }
                        }).apply {
                            // Applied to whichever branch built the item; a null id becomes empty,
                            // and stat_date is non-empty here because of the filter above.
                            id = item.id ?: ""
                            date = item.stat_date ?: ""
                            url = item.route_url
                        }
                    } else {
                        null
                    }
                }
            } ?: ArrayList()
            PageState.update(
                viewModel.state,
                result.getData().page_token,
                pagedDataList
            )
            // Emits the state object itself rather than the page just fetched.
            viewModel.flow.emit(Resource.success(viewModel.state))
        } else {
            // On failure the state is not updated, though a refresh has already reset it; the
            // error carries the result code and a message resolved by DaddyHelper.
            viewModel.flow.emit(Resource.error(result.getCode(), DaddyHelper.resolveErrorMessage(result, null), null))
        }
    }

}
