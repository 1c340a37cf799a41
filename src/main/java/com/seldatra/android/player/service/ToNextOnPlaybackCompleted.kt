/*
 * When playback ends, checks on IO whether the playlist has an item after the current one. If so,
 * it asks the media session's transport controls to play that item by id. If no next item or no
 * controls are available, it updates the notification with 0 instead.
 */
package com.seldatra.android.player.service

import app.sync.records.SyncScopeUtils
import kotlinx.coroutines.Dispatchers
import logging.Logger
import kotlinx.coroutines.withContext

internal suspend fun AbsAudioPlayerService.toNextOnPlaybackCompleted() {
    var hasNext = true
    withContext(Dispatchers.IO) {
        hasNext = !AbsAudioPlayerService.playlist.isLast()
    }
    if (hasNext) {
        //继续播放下一个
        Logger.log("DD_PLY_SERVICE", "onPlaybackCompleted, can next")
        val item = AbsAudioPlayerService.playlist.getNext()
        var hasUpdated = false
        item?.let {
            val mediaSession2 = mSession.controller
            if (mediaSession2 != null) {
                val transportControls = mediaSession2.transportControls
                if (transportControls != null) {
                    transportControls.playFromMediaId(it.id, null)
                    hasUpdated = true
                }
            }
        }
        // Also reached when getNext returns null, so the notification still refreshes when nothing
        // could be played.
        if (!hasUpdated) {
            mPlayback.updateNotification(0)
        }
    } else {
        //已经播放完了
        Logger.log("DD_PLY_SERVICE", "onPlaybackCompleted, can't next")
    }
}
