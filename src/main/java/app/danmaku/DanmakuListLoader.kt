/*
 * Requests the danmaku for one chapter over a window of seconds and copies them into the view
 * model. It reports status 3 on success, or status 4 with an error message on failure. The request
 * names the source type, source id, start, length and a JSON array of fields to include. It
 * carries JwtHolder.instance as its handler.
 */
package app.danmaku

import app.daddy.support.DaddyHelper

import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.GsonUtils
import com.seldatra.android.network.ResponseResult
import app.danmaku3.DanmakuListResponse
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester

class DanmakuListLoader(
    private val viewModel2: DanmakuViewModel,
    private val sourceId: String,
    private val startSeconds: Int,
    private val duration: Int
) {
    suspend fun load() {
        // 调用 API 获取弹幕
        val fURL = JwtHolder.guard.api("inside/api/v1/inner/danmaku")
        // Each add call takes the value first and the parameter name second. include_fields is
        // sent as a JSON string of the listed field paths.
        val fReq = HttpRequest(fURL, null).addObjectParam("chapter", "source_type")
            .addObjectParam(sourceId, "source_id")
            .addIntParam(startSeconds, "start_seconds")
            .addIntParam(duration, "seconds")
            .addObjectParam(
                GsonUtils.toJson2(
                    arrayOf(
                        "danmaku.DmId", "danmaku.DmName",
                        "danmaku.UserId", "danmaku.Nickname", "danmaku.Avatar", "danmaku.Vip",
                        "danmaku.Status",
                        "danmaku.StartSeconds", "danmaku.DmType", "danmaku.DmText", "danmaku.DmExt1",
                        "statis.*",
                        "action_list.*"
                    )
                ), "include_fields"
            )
        fReq.handler = JwtHolder.instance
        val respInfo = KRequester.get<DanmakuListResponse>(
            fReq,
            object : TypeToken<ResponseResult<DanmakuListResponse>>() {}.type
        )
        if (!respInfo.isSuccess()) {
            // API 调用失败，加载fail状态
            viewModel2.errorMessage = DaddyHelper.resolveErrorMessage(respInfo) ?: ""
            viewModel2.statusLiveData.value = 4
            return
        }
        // Clearing before adding replaces the previous list instead of appending to it.
        viewModel2.danmakuList.clear()
        viewModel2.danmakuList.addAll(respInfo.getData().list)
        // list加载完成，加载success状态
        viewModel2.statusLiveData.value = 3
    }
}
