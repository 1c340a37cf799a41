package com.seldatra.android.common.util

import analytics.EventBuilder

/**
 * The audio and chapter a gate (treat game, share or free unlock) is shown for, filled by the
 * interaction check before the gate screen opens, and the user's mobile-data choice.
 */
object SharedPlayState {
    @JvmField var storyId: Int = 0
    @JvmField var chapterId: Int = 0
    @JvmField var offset: Int = 0
    @JvmField var pageSize: String = ""
    @JvmField var nextCursor: String? = null
    @JvmField var coverUrl: String? = null
    @JvmField var hasMore: Boolean = false
    @JvmField var title: String? = null
    @JvmField var chapterName: String? = null
    @JvmField var playButton: String? = null
    @JvmField var buyButton: String? = null
    @JvmField var audioUrl: String? = null
    /** 1 is the treat game, any other value the share unlock. */
    @JvmField var type: Int = 0
    @JvmField var shareContent: String? = null
    @JvmField var isVip: Boolean = false
    @JvmField var price: Int? = null
    @JvmField var mobileDataAllowed: Boolean = false

    /** Reports the outcome of a treat game round. */
    @JvmStatic
    fun trackTreatResult(audioId: String, chapterId: String, result: String, failedReason: String, scene: String?) {
        val event = EventBuilder(null, "treat_result", "1")
        event.putString("audio_id", audioId)
        event.putString("chapter_id", chapterId)
        event.putString("result", result)
        event.putString("failed_reason", failedReason)
        event.putString("scene", scene)
        event.send(false)
    }
}
