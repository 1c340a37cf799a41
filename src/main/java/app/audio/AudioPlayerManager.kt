package app.audio

import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.daddy.support.DaddyHelper as RequestCenter
import com.seldatra.android.common.util.FileUtils
import com.seldatra.android.common.util.LogUtils
import app.core.AppGlobals
import logging.Logger
import mf.ClickGuard
import o9.TimeoutTask
import network.HttpRequest
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.LinkedList

object AudioPlayerManager {
    /**
     * One engine, and so one MediaPlayer and one focus request, is shared by every cell this queue
     * plays.
     */
    @JvmField val queue = AudioQueue(AudioPlayerEngine())
    /**
     * start() stores downloads under this directory, in a file named from the digest of the cell's
     * audioUri.
     */
    @JvmField var cache = FileCache(File(AppGlobals.application.cacheDir, "audio"), 10)

    interface AudioListener {
        fun onStart(receiptId: String)

        fun onDownloaded(localFile: File, receiptId: String)

        fun onCache(receiptId: String)

        fun onReady(receiptId: String)

        fun onPause(receiptId: String)

        fun onFinish(emptyQueue: Boolean)

        fun onErrorCode(errorCode: Int, errorMessage: String?)

        fun shouldRetry(): Boolean

        fun onProgress(receiptId: String)

        fun onCancel(receiptId: String)
    }

    /**
     * One playback request; its state field is the step it has reached, and each step is
     * dispatched as a task on the main thread.
     */
    class AudioCell constructor(
        @JvmField val audioUri: String,
        val audioFile: File? = null,
        val loopCount: Int = 1,
        val durationHint: Int = 1,
        val timeOutMs: Long = -1,
        @JvmField var listener: AudioListener? = null
    ) {
        /**
         * 0 is idle, 1 started, 19 source resolved, 20 started playing, 21 paused, 30 cancelled,
         * 100 finished, -1 failed; 11 and 12 only dispatch their tasks.
         */
        var state = 0
            set(newState) {
                // Setting the current value again does nothing, so no task is dispatched twice in
                // a row; e.g. pausing a cell already at 21 posts no second PauseTask.
                if (field == newState) return
                field = newState
                when (newState) {
                    -1 -> {
                        // an error resets the cell to idle and drops its listener
                        state = 0
                        listener = null
                    }
                    1 -> runOnMain(RetryTask(this))
                    30 -> runOnMain(CancelTask(this))
                    100 -> {
                        runOnMain(ReleaseTask(this))
                        state = 0
                        listener = null
                    }
                    11 -> runOnMain(ErrorTask(this))
                    12 -> runOnMain(FileSavedTask(this))
                    19 -> {
                        // Asset and raw sources go to the player unchanged; any other source must
                        // already exist as realFile, or the cell fails with -202.
                        var source = audioUri
                        if (!(!TextUtils.isEmpty(source) && source.startsWith("assets://"))
                            && !(!TextUtils.isEmpty(source) && source.startsWith("raw://"))) {
                            if (realFile?.exists() != true) {
                                setError(-202, null)
                                state = -1
                                return
                            }
                            source = realFile!!.absolutePath
                        }
                        // The state becomes 20, and StartTask is dispatched, before open runs;
                        // failures inside open reach the cell later through MediaListener.
                        state = 20
                        player?.open(source, initialLoop, durationHint, MediaListener(this))
                    }
                    20 -> runOnMain(StartTask(this))
                    21 -> runOnMain(PauseTask(this))
                    else -> {
                    }
                }
            }
        val initialLoop: Int
        /**
         * The file that is played, or that a download is written into; it starts as audioFile and
         * start() may switch it to cacheFile.
         */
        @JvmField var realFile: File? = null
        @JvmField var cacheFile: File? = null
        /**
         * 1 means no error; setError dispatches PlayErrorTask only for other codes.
         */
        @JvmField var errorCode = 1
        @JvmField var errorMessage: String? = null
        /**
         * Cells without an audioFile are keyed by their audioUri. The key drives the same-audio
         * checks in add and enqueue.
         */
        @JvmField val cacheKey: String = if (audioFile == null) util.ClickGuard.digest(audioUri) else util.ClickGuard.digest(audioFile.absolutePath)

        /**
         * Set by AudioQueue.playHead to the queue's engine; while it is null, pause only changes
         * the state.
         */
        @JvmField var player: AudioPlayerEngine? = null

        init {
            this.realFile = audioFile
            this.initialLoop = loopCount
        }

        /**
         * Stores the code and message even when the code is 1, so a later success clears an
         * earlier error.
         */
        fun setError(errorCode: Int, errorMessage: String?) {
            this.errorCode = errorCode
            this.errorMessage = errorMessage
            if (errorCode != 1) {
                runOnMain(PlayErrorTask(this))
            }
        }

        /**
         * Tries the sources in order: asset or raw, the local audioFile, the cache file, then a
         * download. Each success goes to state 19 and each failure goes to -1 with its own code.
         */
        fun start() {
            // A loop count of zero or less ends the cell at once through 100, and so does calling
            // start on a cell past idle; e.g. a cell at 20 goes to 100.
            if (initialLoop <= 0) {
                state = 100
                return
            } else if (state > 0) {
                state = 100
                return
            }
            state = 1

            if ((!TextUtils.isEmpty(audioUri) && audioUri.startsWith("assets://"))
                || (!TextUtils.isEmpty(audioUri) && audioUri.startsWith("raw://"))) {
                setError(1, null)
                state = 19
                return
            }

            // An empty uri whose audioFile is an existing directory fails with -501 before the
            // file checks.
            if (TextUtils.isEmpty(audioUri)) {
                if (audioFile != null && audioFile.exists() && audioFile.isDirectory) {
                    setError(-501, null)
                    state = -1
                    return
                }
            }

            // A non-empty existing local file plays without a cache lookup or a download.
            if (audioFile != null && audioFile.exists() && audioFile.isFile && audioFile.length() > 0) {
                setError(1, null)
                state = 19
                return
            }

            // Cells with the same uri share this cache file even when their audioFiles differ.
            cacheFile = File(cache.directory, "${util.ClickGuard.digest(audioUri)}.audio")
            var foundCache = false
            if (cacheFile!!.exists()) {
                foundCache = true
                realFile = cacheFile
                // With an audioFile, a non-empty cache is copied over it, and an empty cache is
                // deleted so that the cell falls through to a download.
                audioFile?.let {
                    if (cacheFile!!.exists() && cacheFile!!.length() != 0L) {
                        // Locking on the FileUtils class serializes this copy with the engine's
                        // deletion of files that fail to open.
                        synchronized(FileUtils::class.java) {
                            if (it.exists()) {
                                FileUtils.deleteByPath(it.absolutePath)
                            }
                            try {
                                val inputStream = FileInputStream(cacheFile!!.absolutePath)
                                FileUtils.writeStreamToFile(audioFile.absolutePath, inputStream)
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        FileUtils.deleteRecursive(cacheFile)
                        foundCache = false
                        realFile = audioFile
                    }
                }
            }
            if (foundCache) {
                setError(1, null)
                state = 19
                return
            }

            // Reached only when no local file or usable cache exists; without a uri there is
            // nothing left to fetch.
            if (TextUtils.isEmpty(audioUri)) {
                setError(-401, null)
                state = -1
                return
            }

            // While checks are enabled and retryCount is at most 2, each invalid result increments
            // it; otherwise the guard is reset. E.g. count 2 invalid becomes 3, and the next start
            // resets it.
            if (ClickGuard.checkEnabled && ClickGuard.retryCount <= 2) {
                if (!ClickGuard.isValid) {
                    ClickGuard.retryCount = ClickGuard.retryCount + 1
                }
            } else {
                ClickGuard.reset()
            }
            if (!ClickGuard.isValid) {
                setError(-402, null)
                state = -1
                return
            }
            try {
                // Downloads go into audioFile only when its folder exists and holds a .nomedia
                // file; otherwise they go into the cache file.
                if (!isNoMediaDir()) {
                    realFile = cacheFile
                }
                if (realFile == null) {
                    throw RuntimeException("saveAs null")
                }
                val req = HttpRequest(audioUri, null)
                // Timeouts are set only for a positive timeOutMs; e.g. 5000 gives connect 1000,
                // write 3000 and read 5000 milliseconds.
                if (timeOutMs > 0) {
                    req.connectTimeout = 1000L
                    req.writeTimeout = 3000L
                    req.readTimeout = if (timeOutMs < 0) -1L else timeOutMs
                }
                // The callback writes the response to this path and so drives the cell's next
                // states.
                val cb = CacheDownloadCallback(this, realFile!!.absolutePath)
                val mgr = RequestCenter.mRequestService
                // Without a request service, start returns with the cell still at 1 and no error
                // reported.
                if (mgr == null) {
                    LogUtils.w("RequestManager didn't been initialized!")
                    return
                }
                RequestCenter.initRequestManager()
                mgr.get(req, cb)
            } catch (e: AssertionError) {
                setError(-403, null)
                state = -1
            } catch (e: Exception) {
                setError(-403, null)
                state = -1
            }
        }

        /**
         * Creates the .nomedia file as a side effect and returns true only when that succeeds in
         * an existing parent folder.
         */
        fun isNoMediaDir(): Boolean {
            return audioFile?.parentFile?.let {
                if (!it.exists()) {
                    return@let false
                }
                val f = FileUtils.createFile(File(it, ".nomedia").absolutePath)
                return@let f != null
            } ?: run { false }
        }

        /**
         * MediaPlayer errors are swallowed, so pause still marks the cell paused; an idle cell
         * stays at 0.
         */
        fun pause(abandonFocus: Boolean) {
            player?.let {
                runCatching {
                    it.player?.let { mediaPlayer ->
                        if (mediaPlayer.isPlaying) {
                            mediaPlayer.pause()
                        }
                    }
                }
                if (abandonFocus) {
                    it.abandonFocus()
                }
            }
            if (this.state != 0) {
                this.state = 21
            }
        }

        /**
         * Equality and hashCode cover the six constructor values, including the current listener,
         * but not the state or the resolved files.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is AudioCell) {
                if (audioUri != other.audioUri) return false
                if (audioFile != other.audioFile) return false
                if (loopCount != other.loopCount) return false
                if (durationHint != other.durationHint) return false
                if (timeOutMs != other.timeOutMs) return false
                if (listener != other.listener) return false
            } else {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = audioUri.hashCode()
            result = 31 * result + (audioFile?.hashCode() ?: 0)
            result = 31 * result + loopCount
            result = 31 * result + durationHint
            result = 31 * result + timeOutMs.hashCode()
            result = 31 * result + (listener?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AudioCell(audioUri=$audioUri, audioFile=$audioFile, loopCount=$loopCount, durationHint=$durationHint, timeOutMs=$timeOutMs, listener=$listener)"
        }
    }

    /**
     * Wraps the one reusable MediaPlayer together with its audio focus; stop() silences it but
     * keeps it, and only the manager's release() frees it.
     */
    class AudioPlayerEngine {
        var audioManager: AudioManager? = null
        var focusRequest: AudioFocusRequest? = null

        @JvmField var handler: Handler? = null
        @JvmField var timeoutTask: TimeoutTask? = null
        @JvmField var player: MediaPlayer? = null
        /**
         * Set by stop(); the flag is not cleared again in this class.
         */
        @JvmField var stopped = false
        /**
         * Receives focus changes; stop() clears it so that a stopped engine reports none.
         */
        @JvmField var callback: PlayerCallback? = null

        /**
         * Gains focus first, because playback without focus is refused with -201 (ext 0 when
         * denied, 1 when the request throws). Then it resets the player, installs the listeners
         * and starts async preparation.
         */
        fun open(uri: String, initialLoop: Int, durationHint: Int, listener: MediaListener) {
            try {
                val res = this.requestFocus(durationHint)
                if (!res) {
                    this.stop()
                    listener.onError(-201, 0)
                    return
                }
            } catch (e: Throwable) {
                listener.onError(-201, 1)
                return
            }

            try {
                // remaining and total play counts
                val loopCount = intArrayOf(initialLoop, initialLoop)
                // The player is created once and reused by later opens until release() sets it to
                // null.
                if (this.player == null) {
                    this.player = MediaPlayer()
                    if (Build.VERSION.SDK_INT >= 21) {
                        this.player?.setAudioAttributes(AudioAttributes.Builder().setUsage(1).setContentType(2).build())
                    } else {
                        this.player?.setAudioStreamType(3)
                    }
                }
                // The completion and error listeners share the same loopCount array, so both see
                // the same remaining count.
                val preparedListener = PreparedListener(this, listener)
                val completionListener = CompletionListener(this, listener, loopCount)
                val errorListener = ErrorListener(listener, uri, loopCount, this)
                this.player?.let {
                    // Resetting first lets a player left in any earlier state accept the new
                    // listeners and data source.
                    it.reset()
                    it.setOnPreparedListener(preparedListener)
                    it.setOnCompletionListener(completionListener)
                    it.setOnErrorListener(errorListener)

                    setSource(it, uri)
                }
            } catch (e: Exception) {
                // Any failure frees the player so that the next open builds a new one, and reports
                // -211, or -212 for I/O errors.
                Logger.e("AUDIO", "inited failed, k={0}, error={1}-{2}, file={3}", listener.core.cacheKey, e.javaClass.name, e, uri)
                this.stop()
                this.player?.let {
                    runCatching {
                        it.reset()
                        it.release()
                    }
                }
                this.player = null
                var code = -211
                if (e is IOException) {
                    // An I/O failure deletes the file behind the uri, so that a broken download is
                    // not reused from the cache on the next start.
                    synchronized(FileUtils::class.java) {
                        if (uri.isNotEmpty()) {
                            FileUtils.deleteRecursive(File(uri))
                        }
                        code = -212
                    }
                }
                listener.onError(code, 0)
            }
        }

        companion object {
            @JvmStatic
            @Throws(IOException::class)
            fun setSource(player: MediaPlayer, source: String) {
                var fis: FileInputStream? = null
                var afd: AssetFileDescriptor? = null
                try {
                    if (source.startsWith("assets://")) {
                        // A bare prefix sets no data source, but prepareAsync is still called.
                        if (source.length > 9) {
                            afd = AppGlobals.application.assets.openFd(source.substring(9))
                            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                        }
                    } else if (source.startsWith("raw://")) {
                        if (source.length > 6) {
                            afd = AppGlobals.application.resources.openRawResourceFd(Integer.parseInt(source.substring(6)))
                            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                        }
                    } else {
                        fis = FileInputStream(File(source))
                        player.setDataSource(fis.fd)
                    }
                    player.prepareAsync()
                } finally {
                    // The streams are closed right away; once setDataSource has returned, the
                    // player keeps its own reference to the descriptor.
                    fis?.close()
                    afd?.close()
                }
            }
        }

        /**
         * On API 26 and later the durationHint is the focus gain of a stored AudioFocusRequest;
         * older APIs pass it directly with the music stream. Returns true only when focus is
         * granted.
         */
        fun requestFocus(durationHint: Int): Boolean {
            if (this.audioManager == null) {
                this.audioManager = AppGlobals.application.getSystemService("audio") as AudioManager
            }
            return this.audioManager?.let { am ->
                val result = if (Build.VERSION.SDK_INT >= 26) {
                    focusRequest = AudioFocusRequest.Builder(durationHint)
                        .setAudioAttributes(AudioAttributes.Builder().apply {
                            setUsage(AudioAttributes.USAGE_MEDIA)
                            setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        }.build())
                        .setOnAudioFocusChangeListener(focusListener)
                        .build()
                    focusRequest?.let { am.requestAudioFocus(it) }

                } else {
                    am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, durationHint)
                }
                result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            }?: run { false }
        }

        /**
         * On API 26 and later this needs the request stored by requestFocus; before any request it
         * does nothing.
         */
        fun abandonFocus() {
            if (Build.VERSION.SDK_INT >= 26) {
                this.focusRequest?.let { this.audioManager?.abandonAudioFocusRequest(it) }
            } else {
                this.audioManager?.abandonAudioFocus(focusListener)
            }
        }

        /**
         * Removes the pending timeout task and stops playback, ignoring a player that is in the
         * wrong state to stop. It keeps the MediaPlayer for reuse.
         */
        fun stop() {
            this.callback = null
            this.stopped = true
            this.timeoutTask?.let {
                this.handler?.removeCallbacks(it)
            }
            runCatching {
                this.player?.stop()
            }
            this.abandonFocus()
        }

        /**
         * Maps focus changes to callback codes: gain 1, transient loss 0, duckable loss -3,
         * permanent loss -1. A permanent loss also gives up focus; other changes are ignored.
         */
        val focusListener = object : AudioManager.OnAudioFocusChangeListener {
            override fun onAudioFocusChange(focusChange: Int) {
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_GAIN -> callback?.onAudioFocusChange(1)
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> callback?.onAudioFocusChange(0)
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> callback?.onAudioFocusChange(-3)
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        audioManager?.abandonAudioFocus(this)
                        callback?.onAudioFocusChange(-1)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Receives the focus codes sent by focusListener and the engine's stop and error events.
     */
    interface PlayerCallback {
        val key: String

        fun onAudioFocusChange(focusChange: Int)

        fun onStop()

        fun onError(errorCode: Int, ext: Int)
    }

    /**
     * For listeners that implement only onStart, onFinish and onErrorCode; the other callbacks are
     * final no-ops and retrying is refused.
     */
    abstract class AudioListenerAdapter : AudioListener {
        final override fun onDownloaded(localFile: File, receiptId: String) {}
        final override fun onCache(receiptId: String) {}
        final override fun onReady(receiptId: String) {}
        final override fun onPause(receiptId: String) {}

        final override fun shouldRetry(): Boolean {
            return false
        }

        final override fun onProgress(receiptId: String) {}

        final override fun onCancel(receiptId: String) {}
    }

    /**
     * For listeners that handle each per-receipt event but not onFinish, progress or cancel;
     * retrying is refused.
     */
    abstract class AudioEventAdapter : AudioListener {
        final override fun onFinish(emptyQueue: Boolean) {}

        final override fun shouldRetry(): Boolean {
            return false
        }

        final override fun onProgress(receiptId: String) {}

        final override fun onCancel(receiptId: String) {}
    }

    /**
     * The cell list holds at most one cell after add, since add clears it before offering the new
     * cell.
     */
    class AudioQueue(val player: AudioPlayerEngine?) {
        @JvmField val cells = LinkedList<AudioCell>()
        @JvmField val listeners = ArrayList<AudioListener>()
        /**
         * An empty queue reports 0, the same as an idle cell.
         */
        val state: Int
            get() {
                return if (this.cells.peek() == null) 0 else this.cells.peek()!!.state
            }

        @Synchronized
        fun add(cell: AudioCell) {
            // A request for the audio already at state 20 is dropped, and its listener is never
            // called. Otherwise the head is stopped and cancelled, then replaced.
            if (this.cells.peek() == null || cell.cacheKey != cells.peek()!!.cacheKey || cells.peek()!!.state != 20) {
                if (this.cells.peek() != null) {
                    cells.peek()!!.player?.stop()
                    if (cells.peek()!!.state != 0) {
                        cells.peek()!!.state = 30
                    }
                }
                cells.clear()
                cells.offer(cell)
                this.playHead(cell.listener)
            }
        }

        /**
         * With no cell, both the given listener and every registered listener get onFinish(false).
         */
        @Synchronized
        fun playHead(listener: AudioListener?) {
            if (cells.peek() != null) {
                listener?.let {
                    // A null listener keeps the one already on the cell, which is how resumeHead
                    // restarts a cell without replacing its listener.
                    cells.peek()!!.listener = DownloadListenerProxy(it, this)
                }
                cells.peek()!!.player = this.player ?: throw RuntimeException("player not be null")
                cells.peek()!!.start()
            } else {
                cells.clear()
                listener?.onFinish(false)
                listeners.forEach { it.onFinish(false)}
            }
        }

        /**
         * Acts only on head state 12, which restarts the head, or 21, which resumes the paused
         * MediaPlayer after focus is regained. Any other state is ignored.
         */
        fun resumeHead() {
            val current = AudioPlayerManager.queue.state
            if (current == 12) {
                playHead(null)
            } else if (current == 21) {
                cells.peek()?.let { cell ->
                    if (cell.state != 0) {
                        cell.state = 20
                    }

                    cell.player?.let { engine ->
                        val success = engine.requestFocus(cell.durationHint)
                        if (success) {
                            runCatching {
                                engine.player?.start()
                            }
                        } else {
                            // stop() clears the callback, so keep it for the error report
                            val callback = engine.callback
                            engine.stop()
                            callback?.onError(-201, 0)
                        }
                    }
                }
            }
        }

        /**
         * Stops and cancels every cell front to back; only the last cell removed gets
         * onFinish(true).
         */
        fun clearAll() {
            while (true) {
                val cell = cells.peek() ?: return
                cell.player?.let {
                    it.stop()
                }
                if (cell.state != 0) {
                    cell.state = 30
                }
                cells.poll()
                if (cells.peek() == null) {
                    cell.listener?.let {
                        it.onFinish(true)
                    }
                }
            }
        }

    }

    /**
     * Runs the task inline on the main thread, so state tasks then run inside the setter call;
     * from any other thread it is posted to the main looper.
     */
    @JvmStatic
    fun runOnMain(task: () -> Any?) {
        val main = Looper.getMainLooper()
        val current = Thread.currentThread()
        if (current === main.thread) {
            task()
        } else {
            Handler(main).post { task() }
        }
    }

    /**
     * The check runs before clearAll, since clearAll empties the queue; add then always starts the
     * new cell, even one already playing.
     */
    @Synchronized
    fun enqueue(cell: AudioCell) {
        val head = queue.cells.peek()
        // the same paused audio is resumed instead of restarted
        if (head != null && head.cacheKey == cell.cacheKey && head.state == 21) {
            resume()
            return
        }
        queue.clearAll()
        queue.add(cell)
    }

    /**
     * 播放音频
     * @param audioUri 音频URI
     * @param loopCount 播放次数，默认1次
     */
    @Synchronized
    fun play(
            audioUri: String,
            loopCount: Int = 1,
            durationHint: Int = 1,
            listener: AudioListener? = null) {
        this.enqueue(AudioCell(
                audioUri = audioUri,
                loopCount = loopCount,
                durationHint = durationHint,
                listener = listener))
    }

    /**
     * The form Java callers use: the uri, a count, the listener and Kotlin's default-argument mask
     * (bit 2 defaults the count to 1, bit 8 the listener to null; the duration hint is always 1).
     */
    @JvmStatic
    fun play(audioUri: String, loopCount: Int, listener: AudioListener?, defaultsMask: Int) {
        // E.g. a mask of 2 with count 5 plays once; a mask of 10 also drops the listener.
        play(audioUri, if (defaultsMask and 2 != 0) 1 else loopCount, 1, if (defaultsMask and 8 != 0) null else listener)
    }

    @Synchronized
    fun playRaw(resId: Int, loopCount: Int, durationHint: Int, listener: AudioListener?) {
        val cell = AudioCell("raw://$resId", null,
                loopCount, durationHint, listener = listener)
        this.enqueue(cell)
    }

    @Synchronized
    fun resume() {
        queue.resumeHead()
    }

    /** Pauses the audio now playing and gives up the focus; resume() or the same audio goes on. */
    @Synchronized
    fun pause() {
        queue.cells.peek()?.pause(true)
    }

    /**
     * Cancels the cells and gives their last listener onFinish(true); the MediaPlayer stays for
     * the next play.
     */
    @Synchronized
    fun stop() {
        queue.clearAll()
    }

    /**
     * After clearAll, the MediaPlayer is reset, released and set to null; the engine remains, and
     * its next open creates a new player.
     */
    @Synchronized
    fun release() {
        queue.clearAll()
        queue.player?.let { player ->
            player.stop()
            player.player?.let {
                runCatching {
                    it.reset()
                    it.release()
                }
            }
            player.player = null
        }
    }
}
