/*
 * Loads the hot-object list for objType and publishes it through viewModel.state as loading, then
 * success or error. The view model's headerItems and contentPool act as a cache: the header is
 * created once, and once the pool holds items no request is made. Each success emits a new list of
 * the headers, up to three random pool items and one trailing item with itemType 12.
 */
package time.viewmodel.coroutines

import app.daddy.support.DaddyHelper
import app.model.ExperienceList
import app.vo.ContentItem
import com.seldatra.android.network.ResponseResult
import network.HttpRequest
import network.KRequester
import resource.Resource
import java.util.Collections
import api.ApiConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import viewmodel.TimeSearchStartViewModel
import remote.ExperienceListTypeToken

class TimeSearchStartListLoader
internal constructor(
    private val viewModel: TimeSearchStartViewModel,
    private val objType: String,
    private val contentType: String?,
    private val category: Int
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(viewModel: TimeSearchStartViewModel, objType: String, contentType: String?, category: Int, continuation: Continuation<*>?) :
        this(viewModel, objType, contentType, category)

    // The scope is unused; the work runs in the caller's coroutine.
    override suspend fun invoke(scope: CoroutineScope) {
        load()
    }

    suspend fun load() {
        viewModel.state.emit(Resource.loading(null))

        val headerItems = viewModel.headerItems
        // The header is added only when the list is empty, so repeated loads keep a single header.
        if (headerItems.isEmpty()) {
            val headerItem = app.vo.PositionedContent().apply {
                this.itemType = -1
                // Any other category gets an empty name.
                this.name = when (category) {
                    6 -> "热门学科"
                    4 -> "热门景点"
                    10 -> "热门宠物"
                    else -> ""
                }
            }
            headerItems.add(headerItem)
        }

        // A filled pool is reused and re-sampled without issuing a request.
        if (viewModel.contentPool.isNotEmpty()) {
            emitSuccess()
            return
        }

        val request = HttpRequest(
            ApiConfig.buildUrl("inner4/experience/object:listByHot")
        ).addObjectParam(objType, "objType").also {
            if (contentType != null) {
                it.addObjectParam(contentType, "content_type")
            }
        }.apply { handler = ApiConfig.defaultHandler }
        val type = ExperienceListTypeToken().type
        val resp: ResponseResult<ExperienceList> = KRequester.get(request, type)
        if (resp.isSuccess) {
            // A null body or list, or an empty mapped list, leaves the pool unchanged but still
            // emits success, then with only the header and trailer.
            resp.getData()?.list?.map(util.ListMapper.itemMapper())
                ?.let { list ->
                    if (list.isNotEmpty()) {
                        viewModel.contentPool.addAll(list)
                    }
                }
            emitSuccess()
        } else {
            viewModel.state.emit(Resource.error(resp.getCode(), DaddyHelper.resolveErrorMessage(resp), null))
        }
    }

    private suspend fun emitSuccess() {
        // random 3
        val list = ArrayList(viewModel.headerItems)
        // Shuffling a copy leaves contentPool's order intact. take(3) returns fewer when the pool
        // is smaller, so a 2-item pool yields header, 2 items, trailer.
        viewModel.contentPool.toMutableList().apply {
            Collections.shuffle(this)
        }.take(3).let { list.addAll(it) }

        app.vo.PositionedContent().apply {
            this.itemType = 12
        }.let { list.add(it) }

        viewModel.state.emit(Resource.success(list))
    }

}
