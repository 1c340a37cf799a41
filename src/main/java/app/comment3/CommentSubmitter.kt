/*
 * Submits a rating for a work, optionally tied to an existing comment id, as a POST request and
 * reports the outcome through the shared CommentViewModel. It implements a suspend function over
 * CoroutineScope, so it can be passed directly as a coroutine block, and invoke just runs submit.
 * Callers observe submitResultFlow rather than a return value.
 */
package app.comment3

import app.daddy.support.DaddyHelper

import app.network2.ObjectResponseType
import com.seldatra.android.network.ResponseResult
import api.ApiConfig
import network.HttpRequest
import network.KRequester
import resource.Resource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CommentSubmitter(
    private val workId: String,
    private val workType: String,
    private val commentId: String?,
    private val rating: Int,
    private val viewModel: CommentViewModel
) : suspend (CoroutineScope) -> Unit {

    constructor(
        workId: String,
        workType: String,
        commentId: String?,
        rating: Int,
        viewModel: CommentViewModel,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : this(workId, workType, commentId, rating, viewModel)

    override suspend fun invoke(scope: CoroutineScope) = submit()

    suspend fun submit() {
        // Only "V" maps to video; every other work type, including an empty string, is sent as
        // audio.
        val bodyType = if (workType == "V") "video" else "audio"
        val request = HttpRequest(ApiConfig.buildUrl("inner4/ilisten/work/comment:set"), null)
        request.addQueryParam(workId, "work_id")
        request.addQueryParam(bodyType, "work_type")
        // comment_id is sent only when non-null and non-empty, and rate only when positive, so a
        // rating of 0 leaves the parameter out.
        if (!commentId.isNullOrEmpty()) {
            request.addQueryParam(commentId, "comment_id")
        }
        if (rating > 0) {
            request.addIntParam(rating, "rate")
        }
        request.handler = ApiConfig.defaultHandler
        val resp = KRequester.post<Any?>(request, ObjectResponseType().type) as ResponseResult<Any?>
        if (resp.isSuccess) {
            viewModel.submitResultState.emit(Resource.success(resp.data))
        } else {
            // Failure emits an error carrying the server code and a resolved message, with null
            // data.
            viewModel.submitResultState.emit(Resource.error(resp.code, DaddyHelper.resolveErrorMessage(resp), null))
        }
    }
}
