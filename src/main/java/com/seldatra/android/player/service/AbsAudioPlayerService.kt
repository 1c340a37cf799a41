/*
 * Runs a media session inside a browser service. onCreate builds the session, has the subclass
 * create the Player and notification helper, attaches the player with a listener and registers a
 * receiver for noisy audio; onDestroy releases all of these. SessionCallback turns transport
 * commands into calls on the player or on playItem, which checks an item against the shared
 * companion playlist before moving its index and starting playback. MediaPlayerListener turns
 * player events into session states, refreshes the notification through Playback, and after a stop
 * queues the move to the next item on the main scope. playlist must be set before any play or skip
 * command arrives.
 */
package com.seldatra.android.player.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.LruCache
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import app.audio.NotificationHelper
import app.audio.Player
import app.audio.PlaylistNavigator
import app.player.cover.AudioNoisyGuard
import app.player.cover.CheckCoverSuspend
import app.player.cover.PlaybackListener
import app.sync.records.SyncScopeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger
import media.MediaItem
import media.PlaybackEffect
import playlist.PlayListMap

/**
 * The player service: a media session whose transport controls (sent by app.audio.PlayerController)
 * play the items of [playlist] on the [Player] that subclasses create, and whose playback state
 * carries the media id and the reason of each change in its extras.
 */
abstract class AbsAudioPlayerService : MediaBrowserServiceCompat() {
    /**
     * All three are assigned in onCreate. Being lateinit, reading any of them earlier throws.
     */
    lateinit var mSession: MediaSessionCompat
    lateinit var mPlayback: Playback
    lateinit var player: Player

    /** Scaled covers by media id. */
    @JvmField
    val bitmapCache = LruCache<String, Bitmap>(10)

    /**
     * Both may be null: a subclass can supply no notification helper, and noisyGuard is cleared in
     * onDestroy.
     */
    private var notificationProvider: NotificationHelper? = null
    private var noisyGuard: AudioNoisyGuard? = null
    /**
     * Main-thread scope with a SupervisorJob, so one failing job does not cancel the others.
     * Cancelling it in onDestroy drops any pending move to the next item.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Called once in onCreate, after the session exists, so the player can be attached to it.
     */
    abstract fun createPlayer(): Player

    /**
     * Returning null leaves the service without a notification, and Playback.updateNotification
     * then returns early.
     */
    open fun createNotificationProvider(): NotificationHelper? = null

    /** Width and height of the cached covers; negative keeps none. */
    open fun getCacheSize(): Int = -1

    override fun onCreate() {
        super.onCreate()
        mSession = MediaSessionCompat(this, "AbsAudioPlayerService")
        mSession.setCallback(SessionCallback())
        mSession.isActive = true
        // MediaBrowserCompat clients that connect receive this session's token.
        sessionToken = mSession.sessionToken
        mPlayback = Playback()
        player = createPlayer()
        // From here on, the player's state changes come back through MediaPlayerListener.
        player.attachSession(mSession, MediaPlayerListener())
        notificationProvider = createNotificationProvider()
        val guard = AudioNoisyGuard(this, Handler(Looper.getMainLooper()), NoisyListener())
        registerReceiver(guard.receiver, IntentFilter("android.media.AUDIO_BECOMING_NOISY"))
        // The flag records the manual registration, and onDestroy clears it when unregistering.
        guard.registered = true
        noisyGuard = guard
        Logger.log("DD_PLY_SERVICE", "onCreate")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media button intents go to the session callback. Other or null intents are ignored by
        // handleIntent.
        MediaButtonReceiver.handleIntent(mSession, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        // Every client gets the same root and onLoadChildren answers an empty list, so control
        // goes through the session, not browsing.
        return BrowserRoot(ROOT_ID, null)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    override fun onDestroy() {
        noisyGuard?.let {
            it.registered = false
            // runCatching keeps teardown going if unregistering throws, for example when the
            // receiver is not registered.
            runCatching { unregisterReceiver(it.receiver) }
        }
        noisyGuard = null
        // The player is released before the session is deactivated and released.
        player.release()
        notificationProvider?.cancel()
        mSession.isActive = false
        mSession.release()
        scope.cancel()
        super.onDestroy()
    }

    /** Publishes the item's metadata and resolves its cover; force loads it again. */
    fun checkCover(item: MediaItem, force: Boolean) {
        // Metadata is published at once from the item; the cover work then runs on an IO scope.
        mSession.setMetadata(item.toMetadataBuilder().build())
        // force reaches CheckCoverSuspend inside a BooleanRef, together with the item and this
        // service.
        val state = kotlin.jvm.internal.Ref.BooleanRef()
        state.element = force
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.IO), null, 0, CheckCoverSuspend(state, item, this, null), 3)
    }

    fun playItem(mediaId: String, offset: Long) {
        val list = playlist
        // An id missing from the playlist is ignored, and no event is sent.
        val item = list.find(mediaId) ?: return
        // An item the play list refuses (health limit, no local file) is reported, not played.
        if (list is PlayListMap<*> && list.checkPlayable(mediaId) != true) {
            // A null from checkPlayable counts as refused too, since the test is != true.
            // Playlists that are not PlayListMap skip the check.
            val extras = Bundle()
            extras.putString(EXTRA_STRING_MEDIA_ID, mediaId)
            mSession.sendSessionEvent(EVENT_NO_AUTH, extras)
            return
        }
        // The index moves only after both checks pass, so a refused item leaves the playlist where
        // it was.
        list.setCurrentIndex(list.queue.indexOf(item))
        var position = offset
        if (position < 0 && list is PlayListMap<*>) {
            // A negative offset means resume. For example, a skip passes -1 and a PlayListMap
            // supplies the saved progress; another playlist hands -1 to the player unchanged.
            position = list.getProgress(mediaId)
        }
        // The session gets this item's metadata before playback starts.
        checkCover(item, false)
        player.play(item, position)
    }

    inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            Logger.log("DD_PLY_SERVICE", "onPlayFromMediaId, $mediaId")
            mediaId ?: return
            // If the extras or the offset are missing, -1 is used, which is the resume case of
            // playItem.
            playItem(mediaId, extras?.getLong(EXTRA_LONG_MEDIA_OFFSET_MS, -1L) ?: -1L)
        }

        override fun onPlay() {
            // Resumes the current item directly on the player with -1, without playItem's playable
            // check.
            playlist.current?.let { player.play(it, -1L) }
        }

        override fun onPause() {
            player.pause()
        }

        override fun onStop() {
            player.stop()
        }

        override fun onSeekTo(pos: Long) {
            player.seekTo(pos)
        }

        override fun onSkipToNext() {
            // Skips go through playItem, so they get the same check and resume from saved
            // progress. If there is no next or previous item, nothing happens.
            playlist.next?.let { playItem(it.id, -1L) }
        }

        override fun onSkipToPrevious() {
            playlist.previous?.let { playItem(it.id, -1L) }
        }

        override fun onFastForward() {
            player.seekTo(player.position + SKIP_MS)
        }

        override fun onRewind() {
            // Rewind is clamped at 0. For example, at 10,000 ms it seeks to max(0, -5,000) = 0.
            player.seekTo(Math.max(0L, player.position - SKIP_MS))
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            if (action == ACTION_PLAYER_CONFIG) {
                // Other actions are ignored. A missing extra, or one that is not a PlaybackEffect,
                // passes null to setEffect.
                player.setEffect(extras?.getSerializable(EXTRA_SERIAL_CONFIG_CACHE) as? PlaybackEffect)
            }
        }
    }

    /**
     * Receives the player's state changes and passes them to the session, with the media id and
     * the reason in the extras; a finished item moves on to the next one.
     */
    inner class MediaPlayerListener : PlaybackListener {
        override fun notifyEvent(
            state: Int,
            mediaId: String?,
            position: Long,
            reason: Int,
            errorCode: Int,
            errorMessage: String?
        ) {
            val extras = Bundle()
            // PlaybackStateCompat has no fields of its own for these, so they travel in the
            // extras.
            extras.putInt(EXTRA_INT_REASON, reason)
            extras.putString(EXTRA_STRING_MEDIA_ID, mediaId)
            val builder = PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, position, player.speed)
                .setExtras(extras)
            if (state == PlaybackStateCompat.STATE_ERROR) {
                // Only an error state carries the code and message.
                builder.setErrorMessage(errorCode, errorMessage)
            }
            mSession.setPlaybackState(builder.build())
            // Every event refreshes the notification, with headset code 0.
            mPlayback.updateNotification(0)
            if (state == PlaybackStateCompat.STATE_STOPPED) {
                // A stop is treated as the end of the item. The next step is queued on the main
                // scope instead of running inside this callback.
                scope.launch { toNextOnPlaybackCompleted() }
            }
        }
    }

    /** Pauses when the audio output becomes noisy (headphones unplugged). */
    inner class NoisyListener : AudioNoisyGuard.NoisyCallback {
        override fun onNoisy() {
            player.pause()
        }
    }

    /** Keeps the notification of the session up to date. */
    inner class Playback {
        fun updateNotification(headsetCode: Int) {
            // With no notification helper there is nothing to show.
            val provider = notificationProvider ?: return
            val controller = mSession.controller
            // The notification is built from the session's metadata and state, so it waits for both.
            if (controller.metadata == null || controller.playbackState == null) {
                return
            }
            try {
                provider.setPlaying(player.isPlaying)
                val notification = provider.createNotification(mSession.sessionToken, headsetCode)
                if (player.isPlaying) {
                    // While playing, the service runs in the foreground with this notification.
                    startForeground(NOTIFICATION_ID, notification)
                } else {
                    // When not playing, the service leaves the foreground but keeps the
                    // notification, and reposts it under the same id so it shows the new state.
                    stopForeground(false)
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, notification)
                }
            } catch (e: Exception) {
                // A failure while building or posting is only logged, and playback continues.
                Logger.e("DD_PLY_SERVICE", "updateNotification failed, {0}", e)
            }
        }
    }

    companion object {
        /** The queue the service plays from, set by PlayerController once connected. */
        lateinit var playlist: PlaylistNavigator

        const val ROOT_ID = "root"
        /**
         * startForeground and notify share this id, so they update one notification.
         */
        const val NOTIFICATION_ID = 0x1001
        const val SKIP_MS = 15000L
        const val ACTION_PLAYER_CONFIG = "com.seldatra.android.player.ACTION_PLAYER_CONFIG"
        const val EVENT_NO_AUTH = "com.seldatra.android.player.EVENT_NO_AUTH"
        const val EXTRA_STRING_MEDIA_ID = "EXTRA_STRING_MEDIA_ID"
        const val EXTRA_LONG_MEDIA_OFFSET_MS = "EXTRA_LONG_MEDIA_OFFSET_MS"
        const val EXTRA_INT_REASON = "EXTRA_INT_REASON"
        const val EXTRA_SERIAL_CONFIG_CACHE = "EXTRA_SERIAL_CONFIG_CACHE"
        /**
         * Every published state offers these same actions. Fast forward and rewind are not among
         * them, though SessionCallback handles them.
         */
        const val ACTIONS = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or
            PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
    }
}
