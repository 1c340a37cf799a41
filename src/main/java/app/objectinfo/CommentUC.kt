/*
 * Requests the comment list for an object with a limit of three, only to read the total count from
 * the page. objType is passed as a String as given, with no ClickGuard.toKey conversion.
 */
package app.objectinfo

import api.ApiConfig
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import app.comment.CommentPage
import network.HttpRequest
import network.KRequester

internal class CommentUC {
    suspend fun getCommentCount(objId: String, objType: String): Int {
        val request = HttpRequest(ApiConfig.url("inner4/experience/comment:list"), null)
        request.addObjectParam(objId, "obj_id")
        request.addObjectParam(objType, "obj_type")
        request.addIntParam(3, "limit")
        request.handler = ApiConfig.defaultHandler
        val resp: ResponseResult<CommentPage>? = KRequester.get(
            request, object : TypeToken<ResponseResult<CommentPage?>?>() {}.type
        )
        // Gives -1 when the response, its data or total is null, so callers can tell unknown from
        // zero; isSuccess is not checked.
        return resp?.data?.total ?: -1
    }
}
