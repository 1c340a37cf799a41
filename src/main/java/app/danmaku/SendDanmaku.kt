package app.danmaku

import app.daddy.support.DaddyHelper

import app.danmaku3.DanmakuResponse
import danmaku.DanmakuComment
import com.seldatra.android.network.ResponseResult
import com.seldatra.android.common.util.GsonUtils
import app.support.ResultHelper
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester
import app.network.typetoken.DanmakuAddTypeToken

/**
 * Post new danmaku
 * */
private suspend fun DanmakuEditorViewModel.sendDanmaku(audioId: String?, chapterId: String, duration: Int,
                                               content: String, roleId: String, colorValue: String) {
    val danmaku = DanmakuComment()
    // Always posted against a chapter, with duration as the start offset in seconds.
    danmaku.source_type = "chapter"
    danmaku.source_id = chapterId
    danmaku.start_seconds = duration
    danmaku.text = content
    // With a null audioId, audio_id keeps its default.
    if (audioId != null) {
        danmaku.audio_id = audioId
    }
    danmaku.role_id = roleId
    danmaku.color_value = colorValue
    val url: String = JwtHolder.guard.api("inside/api/v1/inner/danmaku")
    val req = HttpRequest(url, null)
    req.setContentType(GsonUtils.toJson2(danmaku))
    req.handler = JwtHolder.instance
    val res: ResponseResult<DanmakuResponse> = KRequester.post(req, DanmakuAddTypeToken().type)
    if (res.isSuccess) {
        audioInfo = res.data.danmaku
        audioInfo?.let {
            // RoleAvatar overrides Avatar only when non-empty; otherwise Avatar stays as returned.
            if (!it.RoleAvatar.isNullOrEmpty()) {
                it.Avatar = it.RoleAvatar
            }
        }
        setCount(1)
    } else {
        audioUrl = DaddyHelper.resolveErrorMessage(res,null).orEmpty()
        // The error text lands in audioUrl and the response code in audioType, both set before 2
        // is passed.
        audioType = res.code
        setCount(2)
    }
}
