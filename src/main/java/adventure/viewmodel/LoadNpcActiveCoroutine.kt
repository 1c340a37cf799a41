/*
 * Unlocks an NPC with an authorized PUT request and, on success, reloads the adventure data.
 * Either outcome is reported through npcActiveResult. The launch block class runs that suspend
 * function under the continuation it is handed.
 */
package adventure.viewmodel

import app.daddy.support.DaddyHelper
import app.model4.NpcInfo
import app.watch.adventure.GameRepo
import resource.Resource
import com.google.gson.JsonObject
import network.HttpRequest
import network.KRequester
import talrenia.ResponseResultNestedTypeToken
import jwt.JwtHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * 解锁NPC
 */
suspend fun GameMainViewModel.loadNpcActive(npcInfo: NpcInfo) {
    var repo = GameRepo()
    val npcId = npcInfo.id
    // The request body is a JSON object holding a single npc_id property.
    val body = JsonObject().apply {
        addProperty("npc_id", npcId)
    }

    val url = JwtHolder.guard.api("inside/api/v1/inner/adventure/npc")
    val kRequest = HttpRequest(url, null).apply {
        handler = JwtHolder.instance
        setBody(body.toString())
    }
    val response = KRequester.put<Any>(kRequest, ResponseResultNestedTypeToken().type);
    if (response.isSuccess()) {
        // loadDataFromServer starts its own coroutine and is not awaited, so the success below can
        // be posted before the refreshed list reaches adventureState.
        loadDataFromServer()
        npcActiveResult.postValue(Resource.success("success"))
    } else {
        val message = DaddyHelper.resolveErrorMessage(response, null)
        // A failure carries the text failed as data, matching the text success used on the success
        // path.
        npcActiveResult.postValue(Resource.error(response.code, message, "failed"))
    }
}

/**
 * The launch block that unlocks the selected NPC through [loadNpcActive] (the completion
 * argument is unused).
 */
class LoadNpcActiveCoroutine(
    private val viewModel: GameMainViewModel,
    private val npcInfo: NpcInfo,
    completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    /**
     * startCoroutineUninterceptedOrReturn runs the suspend block on the caller's thread with the
     * given completion. It returns COROUTINE_SUSPENDED if the block suspends, and the block's
     * result if it finishes at once.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
        suspend { viewModel.loadNpcActive(npcInfo) }.startCoroutineUninterceptedOrReturn(completion)
}
