/*
 * Sends a blacklist apply-add request for a work and reports loading, then success or error, on
 * the view model's applyAddFlow. The request carries the work type and id as parameters, and the
 * response is read as ActionResult. A Function2 class wraps the suspend call so it can be passed
 * wherever a (CoroutineScope, Continuation) function is expected.
 */
package app.play.viewmodel

import app.daddy.support.DaddyHelper
import com.seldatra.android.network.ResponseResult
import api.ApiConfig as ApiHostHolder
import app.model6.ActionResult
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import java.lang.reflect.Type
import network.HttpRequest
import network.KRequester
import resource.Resource
import story.repository.StoryRepository
import types.ApplyCheckResultType
import types.RequestPreparer

/**
 * 获取黑名单申请结果
 * @param entityType 内容类型
 * @param entityId 内容ID
 */
suspend fun CheckPlayControlViewModel.blacklistApplyAddSuspend(
    entityType: String?, entityId: Int
) {
    // Loading is emitted before the request is built, so a collector sees it before the result.
    applyAddFlow.emit(Resource.loading<ActionResult?>(null))
    val repo = StoryRepository()
    val prepare = RequestPreparer()
    val url = ApiHostHolder.guard
        .api("inner4/ilisten/blacklist/apply:add")
    val request = HttpRequest(url, null)
    request.handler = ApiHostHolder.instance
    // entityType may be null and is passed to addObjectParam unchanged.
    request.addObjectParam(entityType, "work_type")
    request.addIntParam(entityId, "work_id")

    //获取请求类型
    val dataType: Type = ApplyCheckResultType().getType()
    val result =
        KRequester.post<ActionResult?>(
            request,
            dataType
        )
    if (result.isSuccess) {
        applyAddFlow.emit(
            Resource.success<ActionResult?>(
                result.data
            )
        )
    } else {
        applyAddFlow.emit(
            Resource.error<ActionResult?>(
                result.code,
                DaddyHelper.resolveErrorMessage(result, null),
                null
            )
        )
    }
}

/**
 * The coroutine body that Java callers launch: runs blacklistApplyAddSuspend on the model.
 */
class BlacklistApplyAddSuspend(
    private val model: CheckPlayControlViewModel,
    private val entityType: String?,
    private val entityId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Starts the suspend lambda directly in completion's context without dispatching; it returns
     * COROUTINE_SUSPENDED if the call suspends, otherwise its result. The scope argument is
     * ignored.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { model.blacklistApplyAddSuspend(entityType, entityId) }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
}
