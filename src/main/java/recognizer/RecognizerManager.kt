/*
 * Runs one voice-recognition cycle: it records audio to an MP3 file, uploads the file for
 * recognition, and reports results and errors to the registered PlaybackListener objects. The
 * object's init wires a FileRecognizer callback and an Mp3Recorder listener. startRecord takes
 * transient audio focus and starts the recorder, and stopRecording ends it now or after delayMs.
 * The recorder's onStop then builds and enqueues the multipart upload. The recorder,
 * recognizeClient, recordToken, timer and the requesting and recording flags are shared by
 * recorder callbacks, the request callback, a timer thread and an IO coroutine. cancel and release
 * tear down focus, the timer, pending requests and the recorded file.
 */
package recognizer

import app.daddy.support.DaddyHelper
import analytics.EventBuilder
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import api.ApiConfig
import app.player.callback.PlaybackListener
import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.DeviceUtils
import com.seldatra.android.common.util.GsonUtils
import com.seldatra.android.common.util.LogUtils
import com.seldatra.android.common.util.PreferencesHelper
import com.seldatra.android.network.ResponseResult
import app.core.AppGlobals
import exceptions.NetworkException
import network.KRequester.post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import model.RecognizeBean
import model.RecordTokenBean
import network.HttpRequest
import kotlinx.coroutines.Dispatchers
import recognition.FileRecognizer
import recognition.RecognizeRequestCallback
import app.recorder.Mp3Recorder
import java.io.File
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object RecognizerManager {
    /**
     * Preferences file that fetchRecordToken writes "record_token" and "record_token_expire_at_s"
     * into.
     */
    const val PREFS_NAME = "idd_iasr_sp"
    /**
     * Every recorder and recognition event is forwarded to each entry here, on whatever thread
     * raised it; a listener added twice is notified twice.
     */
    @JvmField val listeners: ArrayList<PlaybackListener> = ArrayList()
    var recorder: Mp3Recorder? = null
    var recognizeClient: FileRecognizer? = null
    const val ERROR_CODE_BASE = 10
    /**
     * Set only by fetchRecordToken; while it is null or empty the upload is sent without an
     * Authorization header.
     */
    @JvmField var recordToken: String? = null

    const val ENABLED = true
    /**
     * Cleared after a recognition result, on a missing recording file, on recorder errors 4, 10,
     * 11 and 13, and by cancel.
     */
    var requesting: Boolean = false

    // 延迟停止录音的时间（毫秒）
    var delayMs: Long = 0L
    var recording: Boolean = false

    /**
     * Created in onStart and shut down in onStop, cancel and release, so a null timer means no
     * recording is being timed.
     */
    @JvmField var timer: ScheduledExecutorService? = null
    /**
     * Counts whole seconds from the start: the tick fires at 0 ms and then every 1000 ms, so 2.5 s
     * after the start it reads 3.
     */
    @JvmField var elapsedSeconds: Int = 0

    private var audioManager: AudioManager? = null
    private var focusRequest: AudioFocusRequest? = null
    private var focusListener: AudioFocusListener? = null
    /**
     * Posts on the main looper, so a delayed stop runs on the main thread; delayedStop is a single
     * Runnable so removeCallbacks can cancel exactly that post.
     */
    private val stopHandler = Handler(Looper.getMainLooper())
    private val delayedStop = Runnable { resetRecording() }


    /**
     * The first access to the object runs init(), so recorder and recognizeClient exist before
     * startRecord or cancel use them.
     */
    init {
        init()
    }

    /**
     * Cancels the pending upload by tag and deletes the MP3 file only when recognizeClient exists;
     * unlike cancel it leaves the recorder and requesting as they are.
     */
    fun release() {
        abandonAudioFocus()

        // 定时器
        timer?.shutdownNow()
        timer = null

        recognizeClient?.also {
            val requestManager = DaddyHelper.mRequestService
            if (requestManager != null) {
                requestManager.cancelByTag("req_file_recognier")
            } else {
                LogUtils.warn("RequestManager didn't been initialized!")
            }
            FileRecognizer.deleteFile(recorder?.mp3File)
        }
    }

    fun cancel() {
        abandonAudioFocus()

        // 定时器
        timer?.shutdownNow()
        timer = null

        // Marks the recorder cancelled and stopped, then messages its encoding thread; a missing
        // handler throws IllegalStateException, which is caught so cancel still goes on to the
        // request cleanup.
        recorder?.let {
            it.cancelled = true
            if (it.recording) {
                it.recording = false
            }
            try {
                it.speechSink?.let { thread ->
                    val handler = thread.handler ?: throw IllegalStateException()
                    handler.sendEmptyMessage(1)
                }
            } catch (e: IllegalStateException) {
                // 编码线程未就绪时忽略
            }
        }

        recognizeClient?.also {
            val requestManager = DaddyHelper.mRequestService
            if (requestManager != null) {
                requestManager.cancelByTag("req_file_recognier")
            } else {
                LogUtils.warn("RequestManager didn't been initialized!")
            }
            FileRecognizer.deleteFile(recorder?.mp3File)
        }
        // Cleared last, after the upload tagged "req_file_recognier" has been cancelled and the
        // file deleted.
        requesting = false
    }

    fun fetchRecordToken() {
        // Each call starts a separate IO coroutine that the caller does not wait for, so the
        // in-memory token changes some time later; on a failed response or a null token nothing is
        // changed.
        CoroutineScope(Dispatchers.IO).launch {
            val url = ApiConfig.host.api("inner4/iasr/token:create")
            val req = HttpRequest(url, null)
            req.handler = ApiConfig.defaultHandler
            // The anonymous TypeToken keeps the generic type, so post can parse the body as
            // ResponseResult<RecordTokenBean>.
            val type = object : TypeToken<ResponseResult<RecordTokenBean>>() {}.type
            val r: ResponseResult<RecordTokenBean> = post(req, type)
            if (r.isSuccess) {
                val data = r.getData()
                val token = data.token
                if (null != token) {
                    recordToken = token
                    // 保存
                    PreferencesHelper.Factory.getInstance(PREFS_NAME).preferences.edit()
                        .putString("record_token", token).apply()
                    Logger.d(
                        "RecordManager",
                        "getRecordToken = ******, expire_at = ${data.expire_at ?: 0L}"
                    )

                    //保存过期时间
                    val recordTokenExpireS = r.getData().expire_at ?: 0L
                    PreferencesHelper.Factory.getInstance(PREFS_NAME).preferences.edit()
                        .putLong("record_token_expire_at_s", recordTokenExpireS).apply()
                }
            }
        }
    }

    @JvmStatic
    fun init() {
        // Replaces recognizeClient and recorder with fresh instances on every call, each with its
        // callback attached.
        FileRecognizer().also { fr ->
            fr.callback = object : FileRecognizer.Callback {
                override fun onResult(result: ResponseResult<RecognizeBean>) {
                    // A successful recognition reaches listeners through onError with code 0, the
                    // server message and the recognized text, which is null when the data or text
                    // is absent.
                    if (result.isSuccess) {
                        listeners.forEach {
                            it.onError(result.getErrorMessage(), 0, result.getData()?.data?.text)
                        }
                    } else {
                        val error = result.error
                        // Network errors map to code 2. Server codes 10..13, or code 30 when the error text
                        // contains "Authorization", refresh the token and map
                        // to 3. Anything else maps to 1.
                        if (error !is NetworkException && error !is UnknownHostException) {
                            val code = result.getCode()
                            // For example, server code 12 refetches the token and reports 3, and
                            // code 30 whose data error reads "Missing Authorization" does the
                            // same.
                            if (code in 10..13) {
                                // 凭证失效，重新获取
                                fetchRecordToken()
                                listeners.forEach { it.onError(null, 3, null) }
                            } else if (result.getCode() == 30
                                && (result.getData()?.error ?: "").contains("Authorization")
                            ) {
                                fetchRecordToken()
                                listeners.forEach { it.onError(null, 3, null) }
                            } else {
                                listeners.forEach { it.onError(null, 1, null) }
                            }
                        } else {
                            // 无网络
                            listeners.forEach { it.onError(null, 2, null) }
                        }
                    }

                    // Failures are also logged as one string of attempts, message, data as JSON,
                    // extras and the error, joined by "|".
                    if (!result.isSuccess) {
                        reportError(
                            result.getCode(),
                            "${result.attempts}|${result.getErrorMessage()}|${GsonUtils.toJson2(result.getData())}|${result.extras}|${result.error}"
                        )
                    }
                    // Cleared on success and failure alike, after listeners and reporting have
                    // run.
                    requesting = false
                }
            }
            recognizeClient = fr
        }

        recorder = Mp3Recorder().also { rec->
            rec.listener = object : PlaybackListener {
                override fun onStart() {
                    this@RecognizerManager.recording = true
                    // The timer is created only when none exists, so a second onStart without an
                    // onStop keeps counting from the current value.
                    if (this@RecognizerManager.timer == null) {
                        this@RecognizerManager.elapsedSeconds = 0
                        this@RecognizerManager.timer = Executors.newSingleThreadScheduledExecutor()
                        val scheduledExecutorService = this@RecognizerManager.timer
                        if (null != scheduledExecutorService
                            && !scheduledExecutorService.isShutdown
                        ) {
                            // 录音计时
                            scheduledExecutorService.scheduleAtFixedRate(
                                { this@RecognizerManager.elapsedSeconds++ },
                                0L, 1000L, TimeUnit.MILLISECONDS
                            )
                        }
                    }
                }

                override fun onPause() {
                    this@RecognizerManager.listeners.forEach { it.onPause() }
                }

                // The timer stops before listeners hear onStop, so elapsedSeconds holds the final
                // duration when they read it.
                override fun onStop() {
                    // 定时器
                    this@RecognizerManager.timer?.shutdownNow()
                    this@RecognizerManager.timer = null

                    this@RecognizerManager.listeners.forEach { it.onStop() }

                    // 请求数据
                    val sent = this@RecognizerManager.recorder?.mp3File?.let { f1 ->
                        val f2 = if (f1.exists()) f1 else null
                        f2?.let { f ->
                            recognizeClient?.let { client ->
                                val rec = this@RecognizerManager.recorder
                                // With no recorder these fall back to a buffer size of 0 and an
                                // empty file name.
                                val bufferSize = rec?.bufferSize ?: 0
                                val fileName = rec?.mp3FileName ?: ""
                                val token = recordToken
                                val url = ApiConfig.host.api("iasr/v1/short_audio")
                                val req = HttpRequest(url, null)
                                // The bearer header is added only for a non-empty token, so an
                                // empty string behaves like no token.
                                if (token != null && token.isNotEmpty()) {
                                    req.addHeader("Authorization", "Bearer $token")
                                }
                                req.addHeader("Seldatra-SDK-Ver", "a@1.0.0-alpha12")
                                req.addHeader("Seldatra-Device-Id", AppGlobals.getDeviceId())
                                // The device model is URL-encoded as UTF-8 so spaces or non-ASCII
                                // characters reach the header in encoded form, for example a space
                                // becomes "+".
                                req.addHeader("Seldatra-Model", URLEncoder.encode(DeviceUtils.getDeviceModel(), "UTF-8"))
                                req.addHeader("Seldatra-Channel", AppGlobals.channel)
                                req.addHeader("Content-Type", "multipart/form-data")
                                req.multipart = true
                                req.mediaType = "audio/mp3;rate=16000"
                                val fileList = ArrayList<File>()
                                fileList.add(f)
                                // Any list already stored under this key is reused and extended,
                                // so files attached earlier stay in the request.
                                val uploads = req.files["_~_b_file_~_"] ?: ArrayList()
                                uploads.addAll(fileList)
                                req.files["_~_b_file_~_"] = uploads
                                // cancel and release find this request by the same tag string
                                // through cancelByTag, so the two strings must match.
                                req.tag = "req_file_recognier"
                                DaddyHelper.enqueueRequest(req, RecognizeRequestCallback(client, f, bufferSize, fileName))
                            }
                            // Listeners get onPause once the file exists and the upload has been
                            // handed to the queue.
                            this@RecognizerManager.listeners.forEach { it.onPause() }
                        }
                    }
                    if (sent == null) {
                        // 录音文件不存在
                        this@RecognizerManager.listeners.forEach { it.onError(null, 9, null) }
                        reportError(9, "录音文件不存在")
                        requesting = false
                    }
                }

                // Only codes 13, 10, 11 and 4 are handled: each clears both flags, forwards the
                // code, calls release and then reports the matching message. Any other code
                // returns early with no notification or report.
                override fun onError(message: String?, code: Int, text: String?) {
                    val errorMessage: String = when (code) {

                        13 -> {
                            recording = false
                            requesting = false
                            this@RecognizerManager.listeners.forEach { it.onError(null, code, null) }
                            release()
                            "AudioRecord初始化失败"
                        }

                        10 -> {
                            recording = false
                            requesting = false
                            listeners.forEach { it.onError(null, code, null) }
                            release()
                            "录音失败"
                        }

                        11 -> {
                            recording = false
                            requesting = false
                            listeners.forEach { it.onError(null, code, null) }
                            release()
                            "空音频文件"
                        }

                        4 -> {
                            recording = false
                            requesting = false
                            listeners.forEach { it.onError(null, code, null) }
                            release()
                            "没有录音权限"
                        }
                        else -> return
                    }
                    reportError(code, errorMessage)
                }
            }
        }
    }

    /**
     * Sends an "idd_iasr_err" event with trace_type 3, the code as text and the message, with null
     * sent as an empty string.
     */
    fun reportError(code: Int, msg: String?) {
        val event = EventBuilder(null, "idd_iasr_err", "3")
        event.putInt("trace_type", 3)
        event.putString("error_code", code.toString())
        event.putString("iasr_version", "a@1.0.0-alpha12")
        event.putString("error_message", msg ?: "")
        event.send(false)
    }

    @JvmStatic
    fun resetRecording() {
        abandonAudioFocus()
        recorder?.let {
            if (it.recording) {
                it.recording = false
            }
        }
    }

    /**
     * Uses the AudioFocusRequest on API 26 and above and the listener below that; before any
     * requestAudioFocus call both are null and nothing happens.
     */
    fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager?.let { manager ->
                focusRequest?.let {
                    manager.abandonAudioFocusRequest(it)
                }
            }
        } else {
            audioManager?.let { manager ->
                focusListener?.let {
                    manager.abandonAudioFocus(it)
                }
            }
        }
    }

    // 申请焦点
    fun requestAudioFocus() {
        // The granted flag goes to AudioFocusState.onFocusResult, and startRecord starts the
        // recorder whether or not focus was granted.
        AudioFocusState.run {
            onFocusResult(requestAudioFocus(AppGlobals.getApplication()))
        }
    }

    /**
     * Each call replaces audioManager, focusListener and, on API 26 and above, focusRequest,
     * asking for transient gain with media attributes.
     */
    private fun requestAudioFocus(context: Context): Boolean {
        this.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.focusListener = AudioFocusListener()

        val result: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager?.let {
                //Android8.0之后的申请焦点策略
                focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .run {
                        setAudioAttributes(
                            AudioAttributes.Builder().run {
                                setUsage(AudioAttributes.USAGE_MEDIA)
                                setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                build()
                            })
                        focusListener?.let {
                            setOnAudioFocusChangeListener(it)
                        }
                        build()
                    }
                //申请焦点
                it.requestAudioFocus(focusRequest!!)
            }
        } else {
            audioManager?.let {
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT.let { durationHint ->
                    it.requestAudioFocus(
                        focusListener,
                        AudioManager.STREAM_MUSIC,
                        durationHint
                    )
                }
            }
        }
        // A null result, when there is no AudioManager, counts as not granted.
        return result != null && result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Starts a recording: takes the audio focus, then the recorder records until stopRecording;
     * RecordingRecognizer.start() calls this after initRecorder when needed.
     */
    @Throws(java.io.IOException::class)
    fun startRecord() {
        // Drops a stop still pending from an earlier stopRecording(false), so it cannot cut short
        // the recording that starts now.
        stopHandler.removeCallbacks(delayedStop)
        requestAudioFocus()
        recorder?.startSpeech()
    }

    @JvmStatic
    fun stopRecording(immediately: Boolean) {
        // With delayMs 0 or less, or immediately true, recording stops now. Otherwise, e.g.
        // delayMs 500, it stops half a second later on the main thread. The posted stop is
        // cancelled when a new recording starts.
        if (immediately || delayMs <= 0) {
            resetRecording()
        } else {
            // Calling this twice before the delay runs out posts the stop twice, and both run
            // resetRecording unless startRecord removes them first.
            stopHandler.postDelayed(delayedStop, this@RecognizerManager.delayMs)
        }
    }
}
