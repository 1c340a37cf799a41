/*
 * Posts the user's chosen answer for a danmaku as an "ans" action, serialized to JSON and sent
 * with JwtHolder.instance as the request handler. The class wraps that private call as a suspend
 * block: its constructor captures the view model, danmaku id and answer, and invoke runs the post
 * in the calling coroutine. Nothing is written back to the view model.
 */
package app.danmaku

import danmaku.DanmakuAction
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester
import com.seldatra.android.common.util.GsonUtils
import app.network2.ObjectResponseType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Commits the user's answer for a danmaku. The response is not evaluated.
 */
private suspend fun DanmakuEditorViewModel.commitAnswerAction(danmakuId: Int, actionValue: String) {
    val action = DanmakuAction()
    action.action_type = "ans"
    action.action_value = actionValue
    action.dm_id = danmakuId
    val url = JwtHolder.guard.api("inside/api/v1/inner/danmaku/action")
    val req = HttpRequest(url, null)
    req.setBody(GsonUtils.toJson2(action))
    req.handler = JwtHolder.instance
    KRequester.post<Any?>(req, ObjectResponseType().type)
}

/**
 * The answer block DanmakuDetailAnswerActivity starts once an option is chosen.
 */
class CommitAnswerAction(
    private val viewModel: DanmakuEditorViewModel,
    private val danmakuId: Int,
    private val actionValue: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.commitAnswerAction(danmakuId, actionValue)
    }
}
