/*
 * Builds a comment-set POST request from an object id, type, optional comment id and rating, then
 * publishes the outcome through the view model's submitResultState. A success also posts a
 * CommentChangedEvent on the default event bus. SubmitCommentContinuation holds these arguments
 * and runs the request when it is invoked.
 */
package app.comment3

import api.ApiConfig
import org.greenrobot.eventbus.EventBus as EventDispatcher
import event.CommentChangedEvent
import network.HttpRequest
import network.KRequester
import resource.Resource
import app.daddy.support.DaddyHelper
import app.network2.ObjectResponseType as CommentSetResultType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun CommentViewModel.submitCommentTim(
    objId: String,
    objType: String,
    commentId: String?,
    rate: Int
) {
    val request = HttpRequest(ApiConfig.buildUrl("inner4/experience/comment:set"), null).apply {
        addObjectParam(objId, "obj_id")
        addObjectParam(objType, "obj_type")
        // A null or empty comment id leaves comment_id out of the request entirely.
        if (!commentId.isNullOrEmpty()) {
            addObjectParam(commentId, "comment_id")
        }
        // The rating is sent only when positive, so a rate of 0 omits the field.
        if (rate > 0) {
            addIntParam(rate, "rate")
        }
        handler = ApiConfig.defaultHandler
    }
    val type = CommentSetResultType().type
    val rsp = KRequester.post<Any?>(request, type)

    if (rsp.isSuccess) {
        submitResultState.emit(Resource.success(rsp.data))
        // Let other screens know the comments changed
        EventDispatcher.getDefault().post(CommentChangedEvent())
    } else {
        // Failure emits the response code and resolved message, with null data.
        val errMsg = DaddyHelper.resolveErrorMessage(rsp)
        submitResultState.emit(Resource.error(rsp.code, errMsg, null))
    }
}

/**
 * The submit block CommentSubmitActivity starts for comments on anything but audio: sends the
 * rating through the experience comment API.
 */
class SubmitCommentContinuation(
    private val objId: String,
    private val objType: String,
    private val commentId: String?,
    private val rate: Int,
    private val viewModel: CommentViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused, so the request runs in whatever coroutine invokes this.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.submitCommentTim(objId, objType, commentId, rate)
    }
}
