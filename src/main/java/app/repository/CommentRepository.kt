package app.repository

import api.ApiConfig
import app.comment.CommentPage
import app.comment.CommentWrapper
import app.network.typetoken.CommentPageResultTypeTokenPrimary
import app.network.typetoken.CommentWrapperResultTypeToken
import com.seldatra.android.network.ResponseResult
import network.HttpRequest
import network.KRequester

/**
 * The comments on a time machine object (obj_id, obj_type) through the experience comment API:
 * one page of everyone's comments, and the user's own comment.
 */
object CommentRepository {

    /** One page of comments: limit rows after pageToken (left out for the first page). */
    suspend fun getCommentList(
        objId: String,
        objType: String,
        limit: Int,
        pageToken: String?,
        showNullTxt: Boolean
    ): ResponseResult<CommentPage> {
        val request = HttpRequest(ApiConfig.url("inner4/experience/comment:list"), null)
        request.addObjectParam(objId, "obj_id")
        request.addObjectParam(objType, "obj_type")
        request.addIntParam(limit, "limit")
        request.addObjectParam(pageToken, "page_token")
        // Whether comments with a rating only (no text) come back too.
        request.addObjectParam(showNullTxt, "show_null_txt")
        request.handler = ApiConfig.defaultHandler
        return KRequester.get(request, CommentPageResultTypeTokenPrimary().type)
    }

    /** The user's own comment on the object; data.comment is null when there is none. */
    suspend fun getCommentInfo(objId: String, objType: String): ResponseResult<CommentWrapper> {
        val request = HttpRequest(ApiConfig.url("inner4/experience/comment"), null)
        request.addObjectParam(objId, "obj_id")
        request.addObjectParam(objType, "obj_type")
        request.handler = ApiConfig.defaultHandler
        return KRequester.get(request, CommentWrapperResultTypeToken().type)
    }
}
