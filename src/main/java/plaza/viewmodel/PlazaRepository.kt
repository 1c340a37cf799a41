package plaza.viewmodel

import api.ApiConfig
import jwt.JwtHolder
import api.model.NoticeListResponse
import api.model.PrizeListResponse
import api.model.ResourceListResponse
import api.model.ResultResponse
import api.model.TaskListResponse
import api.response.types.ResultTypeToken
import app.network.typetokens.OrderTypeToken
import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.CommonUtil
import com.seldatra.android.network.ResponseResult
import network.HttpRequest
import network.KRequester

/*
 * The plaza repository calls of CommonUtil (through CommonUtilHolder and CommonUtilAlt): the news
 * notices, the footprints, the daily tasks and their prizes. They are suspend calls, so they are
 * written here in Kotlin beside the view models that make them.
 */

private fun plazaRequest(path: String): HttpRequest =
    HttpRequest(JwtHolder.guard.api(path), null).also { it.handler = ApiConfig.defaultHandler }

/** One page of the news notices of one type (page "" is the first page). */
suspend fun CommonUtil.getMessageNotice(page: String, type: Int): ResponseResult<NoticeListResponse> {
    val request = plazaRequest("inside/api/v1/inner/notice")
    request.addQueryParam(page, "page_token")
    request.addIntParam(type, "type")
    return KRequester.get(request, NoticeListTypeToken().type)
}

/** One page of the user's footprints (page "" is the first page). */
suspend fun CommonUtil.getNoticeList(page: String, type: Int): ResponseResult<ResourceListResponse> {
    val request = plazaRequest("inside/api/v1/inner/resource/footprint")
    request.addQueryParam(page, "page_token")
    request.addIntParam(type, "type")
    return KRequester.get(request, OrderTypeToken().type)
}

/** Today's tasks with their state and prize. */
suspend fun CommonUtil.getTaskList(): ResponseResult<TaskListResponse> =
    KRequester.get(plazaRequest("inside/api/v1/inner/task"), TaskListTypeToken().type)

/** Reports the task with this id as done. */
suspend fun CommonUtil.finishTask(taskId: String): ResponseResult<ResultResponse> =
    KRequester.post(plazaRequest("inside/api/v1/inner/task/$taskId/finish"), ResultTypeToken().type)

/** The prizes the user has won and not yet taken. */
suspend fun CommonUtil.getPrizeList(): ResponseResult<PrizeListResponse> =
    KRequester.get(plazaRequest("inside/api/v1/inner/task/prize"), PrizeListTypeToken().type)

/** Takes the prizes named in the JSON body ({"prize_ids":[...]}). */
suspend fun CommonUtil.givePrize(body: String): ResponseResult<ResultResponse> {
    val request = plazaRequest("inside/api/v1/inner/task/prize")
    request.setBody(body)
    return KRequester.post(request, ResultTypeToken().type)
}

/** Gson type for the daily tasks; the subclass keeps the generic argument. */
class TaskListTypeToken : TypeToken<ResponseResult<TaskListResponse>>()

/** Gson type for the prize list; the subclass keeps the generic argument. */
class PrizeListTypeToken : TypeToken<ResponseResult<PrizeListResponse>>()
