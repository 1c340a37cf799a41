/*
 * Wraps a media engine behind the app's Player interface. The engine, a disk cache and a default
 * audio setup are all built at construction. play() picks one source per item: a URL with no
 * scheme or a "file" scheme becomes a local source read through Rc4DataSource, and any other URL
 * goes through the cache-backed factory. That single source then replaces the engine's whole list.
 * The engine calls back through the g0_2.a_2 overrides at the bottom, which turn its state codes
 * into numbered events for the PlaybackListener stored by attachSession. Shared state is
 * currentMediaId, the cache fields rebuilt by initCache, and the listener cleared in release.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils

import com.seldatra.android.player.service.AbsAudioPlayerService

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.max

import o9.u_2

import r9.n_2
import r9.q_2
import r9.v_2
import r9.y_2
import r9.z_2

import s9.d_2
import s9.o_2

import t8.c0_2
import t8.d0_2
import t8.e_2
import t8.f0_2
import t8.g0_2
import t8.i0_2
import t8.l_2
import t8.m_2
import t8.o0_2
import t8.q0_2
import t8.t_2
import t8.w_2

import t9.r_2

import media.PlaybackEffect
import media.MediaItem
import app.audio.Player
import logging.Logger
import app.player.cover.PlaybackListener
import app.media.Rc4DataSource

/**
 * Registers itself with the engine as a g0_2.a_2 listener, so the override methods below run on
 * engine events.
 */
class AudioPlayer(private val context: Context) : Player, g0_2.a_2 {

    private lateinit var player: o0_2
    /**
     * Set by setEffect; initCache reads its dir and size and falls back to defaults when it is
     * null.
     */
    private var cacheConfig: PlaybackEffect? = null
    /**
     * Id of the last item passed to play(), used there to resume instead of rebuilding. stop()
     * clears it. Unlike currentMediaId(), it is not read from the engine's timeline.
     */
    private var currentMediaId: String? = null
    private var audioAttributes: v8.c_2? = null
    private var listener: PlaybackListener? = null

    private var  databaseProvider: q_2? = null
    private var cache: o_2? = null
    private var cacheFactory: d_2? = null

    /**
     * The cache is created before this object is registered as a listener. updateAudioFocus reads
     * player, so it must run after player is assigned.
     */
    init {
        if (!::player.isInitialized) {
            val builder = o0_2.a_2(context)
            builder.f = PlayerLoadControl(n_2())
            val newPlayer = o0_2(builder)
            initCache()
            // addIfAbsent keeps the same wrapper from being registered twice.
            newPlayer.c.i.addIfAbsent(e_2.a_2(this))
            player = newPlayer
        }
        updateAudioFocus(null, true)
    }

    /**
     * Rebuilds the cache from cacheConfig. setEffect calls this after init does, and each call
     * replaces databaseProvider, cache and cacheFactory together under the lock, so play() sees a
     * matching set.
     */
    fun initCache() {
        val dir = cacheConfig?.dir ?: File(context.externalCacheDir ?: context.cacheDir, "media")
        // A null, zero or negative size falls back to 50L * 1024 * 1024 = 52,428,800 bytes.
        val size = cacheConfig?.size?.takeIf { it > 0 } ?: 50L * 1024 * 1024
        synchronized(this) {
            val ctx = context
            val userAgent = r_2.n(ctx, ctx.packageName)
            databaseProvider = q_2(ctx, userAgent)
            cache?.o()
            val newCache = o_2(dir, s9.m_2(size))
            cache = newCache
             // Only the branch of play() for non-file URLs reads this factory, so later plays use
             // the latest config.
             cacheFactory = d_2(newCache, databaseProvider!!)
        }
    }

    /**
     * The attributes come from, in order: the argument, the previous value, or v8.c_2(2, 0, 1).
     * Nothing is applied once release() has set p.u. The attributes are pushed to the engine and
     * its listeners only when r_2.a finds them different from the current ones.
     */
    fun updateAudioFocus(attributes: v8.c_2? = null, handleAudioFocus: Boolean = true) {
        audioAttributes = attributes ?: audioAttributes ?: v8.c_2(2, 0, 1)
        Logger.i(LOG_TAG, "initFocus, audioAttributes contentType=${audioAttributes?.a}, usage=${audioAttributes?.c}, handleAudioFocus=${handleAudioFocus}")
        val p = player
        val attrs = audioAttributes ?: return
        p.t()
        if (!p.u) {
            if (!r_2.a(p.q, attrs)) {
                p.q = attrs
                p.r(1, 3, attrs)
                p.k.a(r_2.m(attrs.c))
                for (audioListener in p.d) {
                    audioListener.t(attrs)
                }
            }
            // audio focus is only managed when requested
            val audioFocus = p.j
            audioFocus.c(if (handleAudioFocus) attrs else null)
            val playWhenReady = p.n()
            val focusCommand = audioFocus.e(p.o(), playWhenReady)
            // The middle argument is 1 when play is not requested or the focus command is 1, and 2
            // otherwise. For example, playWhenReady true with command 0 gives 2.
            p.s(focusCommand, if (!playWhenReady || focusCommand == 1) 1 else 2, playWhenReady)
        }
    }

    // util

    @Synchronized
    fun reportState(reason: Int) {
        // Reason -1 goes to reportError instead. Otherwise the engine state, read with stateName's
        // numbering, is mapped to a listener state. The method is synchronized, so callbacks from
        // several threads report one at a time.
        if (reason == -1) {
            reportError()
            return
        }

        val cur = player.o()
        val flag = player.n()
        // Buffering (2) gives 6, and ended (4) gives 1. Ready (3) gives 3 when play is requested
        // and 2 when paused. Any other state gives 0.
        val newState = when(cur) {
            2 -> 6
            3 -> if (flag) 3 else 2
            4 -> 1
            else -> 0
        }
        listener?.notifyEvent(
            newState, currentMediaId(), player.i(), reason, 0, null
        )
    }

    /**
     * Returns without an event when the engine holds no error. The message joins the error's text
     * with two levels of cause, and any missing level prints as null.
     */
    fun reportError() {
        player.t()
        val e = player.c.w.e ?: return
        val msg = "${e.message}::${e.cause?.message}::${e.cause?.cause?.message}"
        val lvl = e.a
        // maps the player error to a report code
        val err = when (lvl) {
            0 -> {
                when {
                    e.cause is z_2 -> -403
                    e.cause is y_2 -> if ((e.cause as y_2).a == 1) -402 else -212
                    e.cause is d0_2 -> -213
                    else -> -401
                }
            }
            1 -> -502
            3, 4 -> -501
            else -> -999
        }
        listener?.notifyEvent(7, currentMediaId(), player.i(), -1, err, msg)
    }

    /**
     * Counts as an error only while the engine is idle (1) and still holds an error.
     */
    fun hasError(): Boolean {
        if (player.o() == 1) {
            player.t()
            if (player.c.w.e != null) {
                return true
            }
        }
        return false
    }

    /**
     * Read from the current window of the engine's timeline. Returns "" when the timeline is empty
     * or the item has no id.
     */
    fun currentMediaId(): String {
        val p = player
        val timeline = p.g()
        val item = if (!timeline.o()) timeline.l(p.h(), p.a).c else null
        return item?.a ?: ""
    }

    // interface

    override fun getPosition(): Long {
        // Negative engine positions are reported as 0.
        return max(0L, player.i())
    }

    override fun getBufferedPosition(): Long {
        return max(0L, player.m())
    }

    override fun getDuration(): Long {
        player.t()
        return max(0L, player.c.k())
    }

    override fun getSpeed(): Float {
        player.t()
        return player.c.w.l.a
    }

    /**
     * Only the speed changes; the second field of the current parameters is kept. When the new
     * parameters equal the current ones, nothing is sent.
     */
    override fun setSpeed(speed: Float) {
        val p = player
        p.t()
        val params = f0_2(speed, p.c.w.l.b)
        p.t()
        val impl = p.c
        if (impl.w.l != params) {
            val info = impl.w.f(params)
            impl.r++
            impl.g.g.e(4, params).sendToTarget()
            impl.s(info, false, 4, 0, 1, false)
        }
    }

    /**
     * Ignored unless the engine is ready (3). The seek stays within the current index h().
     */
    override fun seekTo(position: Long) {
        if (player.o() != 3) {
            return
        }
        player.q(player.h(), position)
    }

    override fun pause() {
        player.u(false)
    }

    /**
     * Only re-runs updateAudioFocus with the stored attributes and the given focus flag. It does
     * nothing before the engine exists.
     */
    override fun setLooping(handleAudioFocus: Boolean) {
        if (::player.isInitialized) {
            updateAudioFocus(null, handleAudioFocus)
        }
    }

    /**
     * A null effect rebuilds the cache with the default directory and size.
     */
    override fun setEffect(effect: PlaybackEffect?) {
        cacheConfig = effect
        initCache()
    }

    /**
     * Idle and ended count as not playing. In any other state, including buffering, the
     * play-requested flag decides.
     */
    override fun isPlaying(): Boolean {
        return when(player.o()) {
            4, 1 -> false
            else -> player.n()
        }
    }

    /**
     * True in every state except idle (1).
     */
    override fun isPrepared(): Boolean {
        return player.o() != 1
    }

    /**
     * stop() runs first, then the engine parts are torn down. Setting p.u makes later
     * updateAudioFocus calls do nothing, and clearing listener at the end stops all further
     * events.
     */
    override fun release() {
        Logger.i(LOG_TAG, "release...")
        stop()
        val p = player
        p.t()
        p.i.a()
        val receiverState = p.k
        // The i flag makes sure the receiver is unregistered only once. Android throws when a
        // receiver that is not registered is unregistered.
        if (!receiverState.i) {
            receiverState.a.unregisterReceiver(receiverState.e)
            receiverState.i = true
        }
        val audioFocus = p.j
        audioFocus.c = null
        audioFocus.a()
        val impl = p.c
        if (!impl.g.v()) {
            val event = z5.a_2(3)
            val listeners = CopyOnWriteArrayList(impl.i)
            impl.o(k3.g_2(8, listeners, event))
        }
        impl.e.removeCallbacksAndMessages(null)
        val collector = impl.o
        if (collector != null) {
            impl.q.f(collector)
        }
        var info = impl.w.g(1)
        impl.w = info
        info = info.a(info.b)
        impl.w = info
        info.n = info.p
        impl.w.o = 0L
        val surface = p.n
        // The surface is released only when p.o is set; the reference is dropped either way.
        if (surface != null) {
            if (p.o) {
                surface.release()
            }
            p.n = null
        }
        p.u = true
        cache?.o()
        listener = null
        Logger.i(LOG_TAG, "released, OK")
    }

    /**
     * Clearing currentMediaId makes the next play() of the same id rebuild its source instead of
     * resuming.
     */
    override fun stop() {
        Logger.i(LOG_TAG, "stop...")
        player.v()
        currentMediaId = null
        Logger.i(LOG_TAG, "stop, OK")
    }

    override fun attachSession(
        compat: MediaSessionCompat?,
        playerListener: AbsAudioPlayerService.MediaPlayerListener?
    ) {
        // Every event in this class goes to this listener until release() clears it.
        listener = playerListener
    }

    /**
     * Set by e() from the suppression reason: true for 1, false for 0.
     */
    private var playbackSuppressed: Boolean = false

    /**
     * If the same id is already loaded and ready, it only seeks (when fromCachePosition is zero or
     * more) and resumes.
     */
    override fun play(media: MediaItem, fromCachePosition: Long) {
        val sameId = media.id == currentMediaId
        if (sameId && player.o() == 3) {
            if (fromCachePosition >= 0) {
                player.q(player.h(), fromCachePosition)
            }
            player.u(true)
            return
        }

        // player flag updating, make playbackListener effect
        if (player.o() == 3 && player.n() && player.p() == 0) {
            player.u(false)
        }

        currentMediaId = media.id

        val uri = if (media.url.isNotEmpty()) Uri.parse(media.url) else null
        val scheme = uri?.scheme
        // A URL with no scheme or a "file" scheme is read as a local path, and File() takes the
        // URI path for a "file" URL or the raw url string otherwise.
        val isFileSourceType = TextUtils.isEmpty(scheme) || scheme == "file"

        val src: u_2? = if (uri != null && isFileSourceType) {
            // local file source
            val dataSpec = r9.m_2(uri, 0L, 1, null, emptyMap(), 0L, -1L, null, 0, null)
            val v_ = v_2()
            val file = if (scheme == "file") File(uri.path ?: media.url) else File(media.url)

            // The source is opened right away with a spec from position 0 and length -1. Failures
            // are printed, and the source is still built.
            val dataSource = Rc4DataSource(v_, file, media.fileLength, media.key)
            try {
                dataSource.a(dataSpec)
            } catch (e: v_2.b_2) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val factory = u_2.b_2(LocalDataSourceFactory(dataSource))
            var mediaId: String? = media.id
            // The URI comes from v_ after the open. Item properties exist only when it is set, and
            // a null media id falls back to its string.
            val fileUri = v_.f
            val properties = if (fileUri != null) {
                if (mediaId == null) {
                    mediaId = fileUri.toString()
                }
                t8.v_2.d_2(fileUri, null, null, Collections.emptyList(), null, Collections.emptyList(), null, null)
            } else {
                null
            }
            factory.a(t8.v_2(mediaId!!, t8.v_2.b_2(0L, Long.MIN_VALUE, false, false, false), properties, w_2()))
        } else {
            val cached = cacheFactory
            if (cached != null) {
                val factory = u_2.b_2(cached)
                var mediaId: String? = media.id
                val itemUri: Uri? = Uri.parse(media.url)
                val properties = if (itemUri != null) {
                    if (mediaId == null) {
                        mediaId = itemUri.toString()
                    }
                    t8.v_2.d_2(itemUri, null, null, Collections.emptyList(), null, Collections.emptyList(), null, null)
                } else {
                    null
                }
                factory.a(t8.v_2(mediaId!!, t8.v_2.b_2(0L, Long.MIN_VALUE, false, false, false), properties, w_2()))
            } else {
                null
            }
        }

        // All current holders are removed, and the new one is inserted at index 0 with a shuffle
        // order resized to match.
        if (src != null) {
            // replace the playlist with the new source and prepare it
            val p = player
            p.t()
            val sources = Collections.singletonList<o9.m_2>(src)
            p.t()
            val impl = p.c
            impl.j()
            impl.i()
            impl.r++
            val holders = impl.l
            if (holders.isNotEmpty()) {
                impl.p(holders.size)
            }
            val newHolders = ArrayList<c0_2.c_2>()
            for (index in sources.indices) {
                val holder = c0_2.c_2(sources[index], impl.m)
                newHolders.add(holder)
                holders.add(index, m_2.a_2(holder.a.n, holder.b))
            }
            impl.v = impl.v.e(newHolders.size)
            val timeline = i0_2(holders, impl.v)
            val isEmpty = timeline.o()
            val windowCount = timeline.f
            // A non-empty timeline with no windows throws t_2.
            if (!isEmpty && windowCount <= 0) {
                throw t_2()
            }
            val info = impl.n(impl.w, timeline, impl.l(timeline, 0, -9223372036854775807L))
            var state = info.d
            // An idle (1) state is kept. Otherwise the state becomes 2 when the timeline has
            // windows and 4 when it does not, so one source with one window gives 2.
            if (state != 1) {
                state = if (!timeline.o() && windowCount > 0) 2 else 4
            }
            val newInfo = info.g(state)
            val startPosition = t8.g_2.a(-9223372036854775807L)
            val shuffleOrder = impl.v
            val handler = impl.g.g
            // Message 17 carries the new holders, the shuffle order, start index 0 and the start
            // position derived from the time constant.
            handler.e(17, t8.q_2.a_2(newHolders, shuffleOrder, 0, startPosition)).sendToTarget()
            impl.s(newInfo, false, 4, 0, 1, false)
            p.t()
            val playWhenReady = p.n()
            val focusCommand = p.j.e(2, playWhenReady)
            p.s(focusCommand, if (playWhenReady && focusCommand != 1) 2 else 1, playWhenReady)
            val current = impl.w
            // An idle engine is prepared here: the state becomes 4 for an empty timeline and 2
            // otherwise, and message 0 is sent.
            if (current.d == 1) {
                val prepared = current.e(null)
                val next = prepared.g(if (prepared.a.o()) 4 else 2)
                impl.r++
                (handler.b as Handler).obtainMessage(0).sendToTarget()
                impl.s(next, false, 4, 1, 1, false)
            }
        }

        // This always runs, even when no source was built, so play is requested every time, with a
        // seek when fromCachePosition is zero or more.
        with(player) {
            u(true)
            if (fromCachePosition >= 0) {
                q(h(), fromCachePosition)
            }
        }
    }

    /**
     * Returns unless the timeline's n() is 1.
     */
    override fun y(timeline: q0_2, reason: Int) {
        if (timeline.n() != 1) {
            return
        }
        val duration = timeline.l(0, q0_2.c_2()).d
    }

    override fun b() {
        Logger.i(LOG_TAG, "onSeekProcessed")
    }

    override fun o(playbackParameters: f0_2) {
        Logger.i(LOG_TAG, "onPlaybackParametersChanged")
        // Speed changes are reported with reason 131.
        reportState(131)
    }

    override fun m(v: Boolean) {
        Logger.i(LOG_TAG, "onLoadingChanged: $v, buf=${player.m()}")
        // When loading stops and no error is pending, the state is reported with reason 121.
        if (!v && !hasError()) {
            reportState(121)
        }
    }

    /**
     * Reason 0 reports the mapped state with 113. Reason 1 sends state 2 with reason 112 directly,
     * skipping reportState's mapping. Other values are ignored.
     */
    override fun e(i: Int) {
        Logger.i(LOG_TAG,"onPlaybackSuppressionReasonChanged: ${i},  playerState=${player.o()}")
        when(i) {
            0x0 -> {
                playbackSuppressed = false
                reportState(113)
            }
            0x1 -> {
                playbackSuppressed = true
                listener?.notifyEvent(
                    2,
                    currentMediaId(),
                    player.i(),
                    112, 0, null
                )
            }
        }
    }

    override fun x(i: Int) {
        Logger.i(LOG_TAG, "onPlaybackStateChanged: state=${stateName(i)}, playWhenReady=${player.n()}, dur=${player.run { t(); c.k() }}, buf=${player.m()}")
        // Idle, buffering and ready report with reason 0, and ended reports with 105, the same
        // code s() uses for reason 5.
        when(i) {
            3, 1, 2 -> {
                reportState(0)
            }
            4 -> {
                reportState(105)
            }
        }
    }

    override fun n(error: l_2) {
        Logger.i(LOG_TAG, "onPlayerError: $error")
        // -1 sends reportState to reportError.
        reportState(-1)
    }

    /**
     * Play-request reasons 1 to 5 report as 101 to 105, and any other reason reports as 199.
     */
    override fun s(reason: Int, playWhenReady: Boolean) {
        Logger.i(LOG_TAG, "onPlayWhenReadyChanged: state=${stateName(player.o())}, playWhenReady=${player.n()}, reason=${reason}")
        if (hasError()) return // nothing is reported while an error is pending
        when(reason) {
            1 -> reportState(101)
            2 -> reportState(102)
            3 -> reportState(103)
            4 -> reportState(104)
            5 -> reportState(105)
            else -> reportState(199)
        }
    }

    companion object {
        private const val LOG_TAG = "DD_PLY_PLAYER_"

        /**
         * Used only to name engine states in log lines.
         */
        private fun stateName(i: Int): String {
            return when (i) {
                1 -> "idle"
                2 -> "buffering"
                3 -> "ready"
                4 -> "ended"
                else -> "unknown"
            }
        }
    }
}
