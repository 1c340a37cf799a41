/*
 * Shows a ticket QR code on a watch screen, refreshes it on a timer and plays an audio clip or
 * unlock sound that goes with it. initData reads a QrInfo from the intent and picks which header
 * views show from its status. It then either schedules fetchQrInfo every eight minutes on a
 * single-thread executor, posting each run back to the UI thread, or, for status -99, draws the
 * code straight from the intent data. fetchQrInfo builds a JSON request and hands it to loadQRCode
 * on an IO coroutine, and the activity reads the outcome only through the view model's result and
 * status observers. The lifecycle callbacks manage the keep-screen-on flag, audio playback and the
 * executor, and an EventBus StatusFlag closes the screen.
 */
package com.evmeria.android.ilisten.watch.account.ui

import ticket.TicketInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.viewpager2.adapter.a_2
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.google.gson.JsonObject
import ui.ViewInflater
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import util.DisplayUtils
import k7.QrBitmaps
import account.qrcode.loadQRCode
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import imageloader.ImageRequest
import org.greenrobot.eventbus.ThreadMode
import app.audio.AudioPlayerManager
import app.ui.binding.QrCodeBinding
import player.PlayerManager
import com.seldatra.android.common.util.LogUtils
import imageloader.ImageLoader
import app.task2.UserSession
import playback.status.StatusFlag
import account.qrcode.QrDownloadListenerB
import account.qrcode.QrDownloadListenerA
import account.qrcode.QrInfo
import account.qrcode.QrLongClickListener
import account.qrcode.QrViewModel
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@Suppress("KDocMissingDocumentation", "RedundantVisibilityModifier")
class QRCodeActivity : BaseActivity() {


    /**
     * Registers with EventBus first so onMessageEvent can fire, matched by the unregister in
     * onDestroy.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // The cast throws if the "qr" extra is missing or holds another type.
        qrData = intent.getSerializableExtra("qr") as QrInfo
        // Status 0 hides both the avatar and the VIP code, 1 shows the avatar, and 2 shows the VIP
        // code; any other value keeps the layout defaults.
        when (qrData.status) {
            0 -> {
                binding.qrAvatar.isVisible = false
                binding.qrVipCode.isVisible = false
            }
            1 -> {
                // When the user is not logged in, the avatar view is still shown but nothing is
                // loaded into it.
                if (UserSession.isLoggedIn()) {
                    binding.qrVipCode.isVisible = false
                    UserSession.profile?.run {
                        // Requests the profile avatar at a 0.5 scale through buildScaledUrl,
                        // circle-cropped, with the launcher icon as fallback.
                        ImageRequest.ImageRequestBuilder(ViewInflater.buildScaledUrl(StringBuilder(), avatar, 0.5f)).apply { fallbackId = R.mipmap.ic_launcher; circleCrop() }.apply {
                            if (!this@QRCodeActivity.isDestroyed)//页面已销毁时不再加载图片
                                into(binding.qrAvatar)
                        }
                    }
                }
                binding.qrAvatar.isVisible = true
            }
            2 -> {
                binding.qrVipCode.isVisible = true
                binding.qrAvatar.isVisible = false
            }
            else -> {
            }
        }

        // Runs for each result the view model publishes, including every periodic refresh; a
        // failed or empty result only shows the timeout panel and keeps the last QR image.
        viewModel.result.observe(this) { vipEnjoyInfoResource ->
            if (vipEnjoyInfoResource.isSuccess() && vipEnjoyInfoResource.data != null) {
                ticketInfo = vipEnjoyInfoResource.data
                if (ticketInfo!!.title.isNullOrEmpty()) {
                    binding.mQRTitleLabel.isVisible = false
                    binding.mTitleBg.isVisible = false
                } else {
                    LogUtils.debug()
                    binding.mQRTitleLabel.isVisible = true
                    binding.mTitleBg.isVisible = true
                    binding.mQRTitleLabel.setText(ticketInfo!!.title)
                }
                if (ticketInfo!!.desc.isNullOrEmpty()) {
                    binding.mQRDescGroup.isVisible = false
                } else {
                    LogUtils.debug()
                    binding.mQRDescGroup.isVisible = true
                    binding.mQRDescLabel.setText(ticketInfo!!.desc)
                }
                // The audio button appears only when the ticket has an audio URL; playAudio also
                // ignores empty URLs.
                if (ticketInfo!!.audioUrl.isNullOrEmpty()) {
                    binding.mQRAudioImg.isVisible = false
                } else {
                    binding.mQRAudioImg.isVisible = true
                }
                //播放中不自动播放音频, 除非票据要求自动播放
                if (ticketInfo?.autoPlay == true || !PlayerManager.isPlaying()) {
                    // autoRefreshed limits automatic playback to the first successful result of
                    // this activity instance, so later refreshes update the views without
                    // replaying; without an audio URL, the unlock sound is tried instead.
                    if (!autoRefreshed) {
                        if (ticketInfo!!.audioUrl.isNullOrEmpty())
                            playUnlockAnimation()
                        else
                            playAudio()
                        autoRefreshed = true
                    }
                }
                binding.qrTimeOutCl.isVisible = false
                binding.qrText1.text = ticketInfo!!.tips
                val qrInfo = ticketInfo!!.ticket
                // The fields attached depend on status: status 2 adds the audio, chapter and goods
                // ids and the shared lastObjId, with missing ids sent as 0; other statuses add
                // only the action.
                if (qrInfo != null) {
                    val event = a_2.c(null, "ticket_communication", "1", "ticket", qrInfo)
                    if (qrData.status == 2) {
                        event.putString("ticket_type", "buy")
                        event.putString("status", "create")
                        event.putInt("audio_id", qrData.width ?: 0)
                        event.putInt("chapter_id", qrData.height ?: 0)
                        event.putString("goods_id", qrData.content)
                        event.putString("action", qrData.title)
                        event.putString("obj_id", lastObjId)
                    } else {
                        event.putString("ticket_type", "login")
                        event.putString("status", "create")
                        event.putString("action", qrData.title)
                    }
                    event.send(false)
                }
                val qrContent = ticketInfo!!.qrContent
                if (qrContent != null) {
                    // The measured width is 0 before the first layout pass, so the size then falls
                    // back to 60% of densityWidth capped at 150, e.g. 200 gives 120, while 300
                    // gives 180, which becomes 150.
                    var qrSize = binding.qrIv.width
                    if (qrSize == 0) {
                        qrSize = (DisplayUtils.densityWidth(this@QRCodeActivity) * 0.6).toInt()
                        if (qrSize > 150) qrSize = 150
                    }
                    // The previous bitmap is recycled before the new one replaces it, so each
                    // refresh does not keep the old bitmap's memory.
                    qrBitmap?.recycle()
                    qrBitmap = null
                    qrBitmap = QrBitmaps.create(qrSize, qrContent)
                    binding.qrIv.setImageBitmap(qrBitmap)
                    binding.qrTimeOutCl.isVisible = false
                }
            } else {
                binding.qrTimeOutCl.isVisible = true
                binding.qrErrorTv.text = "网络异常刷新重试"
            }
        }

        // Every status except -99 polls: the first run has zero delay, then one run each
        // refreshIntervalMs; the executor thread only posts to the UI thread because fetchQrInfo
        // touches views.
        if (qrData.status != -99) {
            refreshExecutor = Executors.newSingleThreadScheduledExecutor()
            refreshExecutor?.scheduleAtFixedRate({ runOnUiThread { fetchQrInfo() } }, 0, refreshIntervalMs, TimeUnit.MILLISECONDS)
        } else {
            // For -99 no request is made: the token, when present, replaces the tip text, and the
            // code is drawn at size 150 from subtitle.
            if (!TextUtils.isEmpty(qrData.token))
                binding.qrText1.text = qrData.token
            qrBitmap?.recycle()
            qrBitmap = null
            qrBitmap = QrBitmaps.create(150, qrData.subtitle)
            binding.qrIv.setImageBitmap(qrBitmap)
        }

        // 0 shows the spinner, 1 shows the playing animation, 2 restores the play icon, and 3
        // restores it and then tries the unlock sound; other values change nothing.
        viewModel.status.observe(this) {
            when (it) {
                0 -> {
                    binding.progress.isVisible = true
                }
                1 -> {
                    ImageRequest.ImageRequestBuilder(R.drawable.ic_playing_gif_yellow).into(binding.mQRAudioImg)
                    binding.progress.isVisible = false
                }
                2 -> {
                    binding.mQRAudioImg.clearAnimation()
                    binding.mQRAudioImg.setImageResource(R.drawable.ic_qr_play)
                    binding.progress.isVisible = false
                }
                3 -> {
                    binding.mQRAudioImg.setImageResource(R.drawable.ic_qr_play)
                    binding.progress.isVisible = false
                    playUnlockAnimation()
                }
            }
        }
    }

    override fun initLayout() {
        // binding is lazy and QrBindingInflater already sets the content view on first access, so
        // reading binding.root here both inflates and attaches the layout.
        setContentView(binding.root)
    }

    override fun initViews() {
        // A long press opens the app info.
        binding.qrIv.setOnLongClickListener {
            QrLongClickListener(this).onLongClick(it)
        }
        // Tapping the description background or the timeout panel requests a new code at once,
        // outside the fixed schedule.
        binding.mQrDescBottomBg.setOnClickListener {
            fetchQrInfo()
        }
        binding.mQRDescLabel.setOnClickListener {
            onAdClick()
        }
        binding.mQRAudioImg.setOnClickListener {
            playAudio()
        }
        // Stays hidden until a result with an audio URL arrives.
        binding.mQRAudioImg.isVisible = false
        binding.qrTimeOutCl.setOnClickListener {
            fetchQrInfo()
        }
    }

    /**
     * Sends the ticket's action, or an empty string before any result, then toggles the
     * description between one line and its full text, with isSelected holding the expanded state.
     */
    fun onAdClick() {
        val event = a_2.c(null, "click", "1", "event_type", "ad")
        event.putInt("ad_id", 2)
        event.putString("position", "watch_qrcode")
        event.putString("index", "1")
        event.putString("action", ticketInfo?.action ?: "")
        event.send(false)

        if (binding.mQRDescLabel.isSelected) {
            binding.mQRDescLabel.isSelected = false
            binding.mQRDescLabel.setSingleLine(true)
        } else {
            binding.mQRDescLabel.isSelected = true
            binding.mQRDescLabel.setSingleLine(false)
        }

    }

    /**
     * Serves as the lazy initializer for binding: it inflates once, on the first read, and also
     * sets the layout as the activity's content.
     */
    class QrBindingInflater(private val activity: AppCompatActivity) : () -> QrCodeBinding {
        override fun invoke(): QrCodeBinding {
            val binding = QrCodeBinding.inflate(activity.layoutInflater)
            activity.setContentView(binding.root)
            return binding
        }
    }

    val viewModel:QrViewModel by viewModels<QrViewModel>()
    val binding by lazy(QrBindingInflater(this))
    lateinit var qrData: QrInfo
    /**
     * Set after the first automatic playback and never cleared.
     */
    var autoRefreshed: Boolean = false
    var ticketInfo: TicketInfo? = null

    var refreshExecutor: ScheduledExecutorService? = null
    /**
     * 8 * 60 * 1000 = 480000 ms, so eight minutes between refreshes.
     */
    val refreshIntervalMs: Long = 8 * 60 * 1000L

    // 常亮时间结束后恢复系统的息屏设置
    val keepScreenOnTask = Runnable { window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }

    /**
     * Owned by this activity and recycled whenever it is replaced and in onDestroy.
     */
    var qrBitmap: Bitmap? = null

    /**
     * Must run on the UI thread because it touches views; the scheduled task posts it there.
     */
    fun fetchQrInfo() {
        binding.qrTimeOutCl.isVisible = false
        // 未指定音频时使用当前播放的音频
        if (qrData.width == null) {
            PlayerManager.getCurrentPlayItem()?.let { qrData.width = it.storyId.toInt() }
        }
        if (qrData.height == null) {
            PlayerManager.getCurrentPlayItem()?.let { qrData.height = it.chapterId.toInt() }
        }
        // type carries the status and action the title; the goods, audio and chapter ids are added
        // only when set, and origin_url and pay_way only when non-empty.
        val json = JsonObject()
        json.addProperty("type", qrData.status)
        json.addProperty("action", qrData.title)
        if (qrData.status == 0) {
            qrData.content?.let { json.addProperty("goods_id", it) }
        }
        qrData.content?.let { json.addProperty("goods_id", it) }
        qrData.width?.let { json.addProperty("audio_id", it) }
        qrData.height?.let { json.addProperty("chapter_id", it) }
        if (!TextUtils.isEmpty(qrData.subtitle)) {
            json.addProperty("origin_url", qrData.subtitle)
        }
        if (!TextUtils.isEmpty(qrData.sessionId)) {
            json.addProperty("pay_way", qrData.sessionId)
        }
        // Nothing is returned here; the outcome reaches the activity only through the result
        // observer set up in initData.
        viewModel.viewModelScope.launch(Dispatchers.IO) { loadQRCode(json, viewModel) }
    }

    fun playAudio() {
        // Nothing plays before the first result or when the URL is null or empty; the third
        // argument is 2 while the main player is playing and 3 otherwise.
        ticketInfo?.audioUrl?.let {
            val url = it.ifEmpty { null }
            if (url != null) {
                AudioPlayerManager.play(
                        url, 1,
                        if (PlayerManager.isPlaying()) 2 else 3,
                        QrDownloadListenerA(viewModel)
                )
            }
        }
    }

    fun playUnlockAnimation() {
        val resid: Int
        // Only the two listed types have a sound; any other type, or null, returns before the
        // audio player is touched.
        when (qrData.type?:"") {
            "buy_it_unlock" -> resid = R.raw.buyitunlock
            "pet_collection" -> resid = R.raw.pet_collection
            else -> return
        }
        // The audio player is released and its cache cleared before the raw clip starts.
        AudioPlayerManager.release()
        AudioPlayerManager.cache.clear()
        AudioPlayerManager.playRaw(
                resid,
                1,
                if (PlayerManager.isPlaying()) 2 else 3,
                QrDownloadListenerB(viewModel)
        )
    }

    /**
     * Unregisters EventBus and shuts down the executor so no further fetch is posted, and resets
     * lastObjId, which all instances share through the companion.
     */
    public override fun onDestroy() {
        super.onDestroy()
        AudioPlayerManager.release()
        EventBus.getDefault().unregister(this)
        refreshExecutor?.shutdownNow()
        refreshExecutor = null
        lastObjId = ""

        qrBitmap?.recycle()
        qrBitmap = null
        ticketInfo = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusFlag) {
        // Any StatusFlag closes the screen except state 1 while status is 2.
        if (event.state == 1 && qrData.status == 2) {
            return
        }
        finish()
    }

    public override fun onPause() {
        super.onPause()
        // Also cancels a pending keepScreenOnTask, so it cannot run after the screen is left.
        AudioPlayerManager.stop()
        binding.qrIv.removeCallbacks(keepScreenOnTask)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    public override fun onResume() {
        super.onResume()
        // When the setting cannot be read, the value stays 10000 ms, which keeps the screen on for
        // another 110000 ms.
        var screenOffTime = 10000
        try {
            screenOffTime = Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)
        } catch (e: Exception) {
        }
        // 系统息屏时间不足两分钟时, 保持常亮到满两分钟
        if (screenOffTime < 120000) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            binding.qrIv.removeCallbacks(keepScreenOnTask)
            // The pending task is removed first so repeated resumes don't stack; with a 30000 ms
            // timeout, for example, the flag is cleared after 90000 ms.
            binding.qrIv.postDelayed(keepScreenOnTask, 120000 - screenOffTime.toLong())
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    companion object {
        /**
         * Sent as obj_id in the status-2 event; it lives in the companion, so it outlives one
         * activity and is reset only in onDestroy.
         */
        @JvmField var lastObjId: String = ""
    }
}
