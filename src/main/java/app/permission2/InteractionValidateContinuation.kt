/*
 * Asks the ability endpoint whether the chapter may be played, sending story, chapter and a buy
 * type taken from the page. A failed call, missing data or has_ability false ends in callback.D().
 * Otherwise, when options.notifyUser is set, page and audio fields are copied into SharedPlayState
 * before an activity is opened, so the state must be written first. Every allowed path then
 * finishes with callback.a(-1, "").
 */
package app.permission2

import analytics.Analytics
import jwt.JwtHolder
import com.evmeria.android.ilisten.watch.play.ui.WorksShareOrFreeUnlockActivity
import com.evmeria.android.ilisten.watch.story.ui.TreatActivity
import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.SharedPlayState
import com.seldatra.android.network.ResponseResult
import app.setup.AppExitManager
import app.core.AppGlobals
import app.model6.AudioPlayInfo
import app.story.ChapterMedia
import app.story.ChapterPage
import network.HttpRequest
import network.KRequester

suspend fun validateInteraction(target: ChapterMedia, purchase: ChapterPage, callback: androidx.activity.result.c_2<*>, options: PlayChapterStep) {
    val storyId = target.storyId.toInt()
    val chapterId = target.chapterId.toInt()
    // hasMore true gives 1, false gives 2.
    val buyType = if (purchase.hasMore) 1 else 2
    val url = JwtHolder.guard.api("inside/api/v1/inner/lottery/auth/ability")
    val request = HttpRequest(url, null)
    request.putString("audio", "obj_type")
    request.putInt(storyId, "obj_id")
    request.putInt(chapterId, "obj_chapter_id")
    request.putString("1", "types")
    request.putInt(buyType, "obj_buy_type")
    request.handler = JwtHolder.instance
    val result: ResponseResult<AudioPlayInfo> =
        KRequester.request(request, object : TypeToken<ResponseResult<AudioPlayInfo>>() {}.type)

    // Failed responses and null data fall into the same branch as a refused ability.
    val audioInfo = if (result.isSuccess()) result.getData() else null
    if (audioInfo == null || !audioInfo.has_ability) {
        callback.D()
        return
    }

    if (options.notifyUser) {
        SharedPlayState.storyId = target.storyId.toInt()
        SharedPlayState.chapterId = target.chapterId.toInt()
        SharedPlayState.offset = purchase.offset
        SharedPlayState.pageSize = purchase.pageSize.toString()
        SharedPlayState.nextCursor = purchase.nextCursor
        SharedPlayState.coverUrl = purchase.coverUrl
        SharedPlayState.hasMore = purchase.hasMore
        SharedPlayState.title = audioInfo.title
        SharedPlayState.playButton = audioInfo.play_button
        SharedPlayState.buyButton = audioInfo.buy_button
        SharedPlayState.audioUrl = audioInfo.audio_url
        SharedPlayState.type = audioInfo.type
        SharedPlayState.shareContent = audioInfo.share_content

        // An activity is used only while AppExitManager.exiting is true and the list is non-empty;
        // index 0 is taken.
        val topActivity = if (AppExitManager.exiting && AppExitManager.activities.size > 0) AppExitManager.activities[0] else null
        if (topActivity == null || topActivity.isDestroyed) {
            // Without a live activity, screens open from the application context only when
            // allowBackground permits; otherwise the step ends early.
            if (!options.allowBackground) {
                callback.a(-1, "")
                return
            }
            // Type 1 with with_interact opens TreatActivity in the playing state; any other
            // combination opens the share or unlock screen.
            if (audioInfo.type == 1 && audioInfo.with_interact) {
                TreatActivity.startWithState(AppGlobals.getApplication(), "playing", Analytics.referrer)
            } else {
                WorksShareOrFreeUnlockActivity.startWithAudio(AppGlobals.getApplication(), Analytics.referrer)
            }
        } else {
            if (audioInfo.type == 1 && audioInfo.with_interact) {
                TreatActivity.startWithState(topActivity, "playing", Analytics.referrer)
            } else {
                WorksShareOrFreeUnlockActivity.startWithAudio(topActivity, Analytics.referrer)
            }
        }
    }
    // Also reached when notifyUser is false, which skips the state copy and the navigation.
    callback.a(-1, "")
}
