package app.danmaku

import app.danmaku2.DanmakuApi
import app.danmaku3.DanmakuColorList
import app.danmaku3.DanmakuItem
import com.seldatra.android.network.ResponseResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * DanmakuApi's requests as the view models' Kotlin code calls them: suspending, on the repo
 * instance. Each hands its continuation on to DanmakuApi's own method of the same name.
 */

suspend fun DanmakuApi.sendDanmakuAction(dmId: Int, actionType: String): ResponseResult<Boolean> =
    suspendCoroutineUninterceptedOrReturn { DanmakuApi.sendDanmakuAction(dmId, actionType, it) }

suspend fun DanmakuApi.fetchDanmaku(dmId: Int): ResponseResult<DanmakuItem> =
    suspendCoroutineUninterceptedOrReturn { DanmakuApi.fetchDanmaku(dmId, it) }

suspend fun DanmakuApi.fetchRoleColor(sourceType: String?, sourceId: String): ResponseResult<DanmakuColorList> =
    suspendCoroutineUninterceptedOrReturn { DanmakuApi.fetchRoleColor(sourceType, sourceId, it) }
