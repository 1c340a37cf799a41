/*
 * Reports a click or a play-end on a media item as a JSON body posted to the user-action endpoint.
 * The class is itself a suspend (CoroutineScope) -> Unit, so an instance can be passed straight to
 * a coroutine launcher. invoke only calls post, which derives the audio and chapter ids and the
 * action code.
 */
package story.repository

import androidx.collection.ArrayMap
import api.ApiConfig as InnerHost
import media.MediaItem
import app.story.types.BaseResultType
import com.seldatra.android.common.util.GsonUtils
import network.HttpRequest
import network.KRequester
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class UserActionPoster(
    private val item: MediaItem,
    private val actionName: String,
    private val playTimeMs: Long
) : suspend (CoroutineScope) -> Unit {
    /** The form Java callers launch as a coroutine block; the continuation is unused (null). */
    constructor(item: MediaItem, actionName: String, playTimeMs: Long, completion: Continuation<*>?) :
        this(item, actionName, playTimeMs)

    override suspend fun invoke(scope: CoroutineScope) = post()

    suspend fun post() {
        // The id is split on underscores, so "12_34" gives audio "12" and chapter "34". An id with
        // no underscore is sent whole with an empty chapter, and any parts after the second are
        // dropped.
        val pair = item.id.split("_").let {
            if (it.size > 1) Pair(it[0], it[1]) else Pair(item.id, "")
        }
        // Only "click" (1) and "playend" (2) are sent; any other name returns without a request.
        val action = when (actionName) {
            "click" -> {
                1
            }

            "playend" -> {
                2
            }

            else -> {
                return
            }
        }
        val request = HttpRequest(
            InnerHost.guard.api("inner4/ilisten/class:useraction"),
            handler = InnerHost.instance
        )
            .setBody(GsonUtils.toJson2(ArrayMap<String, Any>().apply {
                put("audio_id", pair.first)
                put("chapter_id", pair.second)
                put("action_type", action)
                // Milliseconds are truncated to whole seconds, so 90500 ms becomes 90.
                put("chapter_time", (playTimeMs / 1000).toInt())
            }))

        KRequester.post(request, BaseResultType)
    }
}
