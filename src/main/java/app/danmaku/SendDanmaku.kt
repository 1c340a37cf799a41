package app.danmaku

import app.daddy.support.DaddyHelper

import app.danmaku3.DanmakuResponse
import danmaku.DanmakuComment
import com.seldatra.android.network.ResponseResult
import com.seldatra.android.common.util.GsonUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import player.PlayerManager
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester
import app.network.typetoken.DanmakuAddTypeToken

/**
 * Post new danmaku
 * */
private suspend fun AudioViewModel.sendDanmaku(audioId: String?, chapterId: String, duration: Int,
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
    req.setBody(GsonUtils.toJson2(danmaku))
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

/**
 * Sends the text as a danmaku on the playing chapter, at the current play position (whole
 * seconds), as the chosen role (none: ""). The editor learns the outcome through liveData: 0 now,
 * then 1 (audioInfo holds the sent danmaku) or 2 (audioUrl holds the error, audioType the code).
 */
fun AudioViewModel.sendDanmaku(colorValue: String, content: String, roleId: Int?) {
    val item = PlayerManager.getCurrentPlayItem()
    val seconds = (PlayerManager.getPosition() / 1000).toInt()
    setCount(0)
    viewModelScope.launch {
        sendDanmaku(item?.storyId, item?.chapterId.orEmpty(), seconds, content, roleId?.toString().orEmpty(), colorValue)
    }
}

/**
 * The same send for a caller that read the play item and position itself (the editor's send
 * button); no role sends "".
 */
fun AudioViewModel.sendDanmaku(audioId: String?, chapterId: String?, duration: Int, content: String,
                               roleId: String?, colorValue: String) {
    setCount(0)
    viewModelScope.launch {
        sendDanmaku(audioId, chapterId.orEmpty(), duration, content, roleId.orEmpty(), colorValue)
    }
}
