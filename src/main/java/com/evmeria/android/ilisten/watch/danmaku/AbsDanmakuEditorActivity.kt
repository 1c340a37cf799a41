/*
 * Base screen for writing and sending a danmaku. Subclasses supply the editor and its content,
 * while this class wires up the count label, the send button and the AudioViewModel. initData
 * creates the view model, observes its send state and then loads the initial text from the intent.
 * The send button passes the content, textColor and the selected role's role_id to the view model.
 * The liveData state it reports then drives analytics, the local send counters, the toast and
 * closing the screen.
 */
package com.evmeria.android.ilisten.watch.danmaku

import analytics.EventBuilder
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import org.greenrobot.eventbus.EventBus
import app.danmaku3.DanmakuColorList
import player.PlayerManager
import util.LocalStore
import util.ToastUtils
import app.danmaku.AudioViewModel
import app.danmaku.sendDanmaku

abstract class AbsDanmakuEditorActivity : BaseActivity() {

    abstract fun getContent(): String
    abstract fun setupEditor()
    abstract fun setInitialContent(content: String)
    open fun initUi() {}
    protected abstract fun onSendStarted()

    protected var numInfoLabel: TextView? = null
    var sendButton: TextView? = null

    /**
     * Upper bound shown in the count label; it defaults to MAX_LENGTH (50).
     */
    var maxLength: Int = MAX_LENGTH
    /**
     * Its role_id is sent with each danmaku; when it is null, null is passed.
     */
    @JvmField var sendCallback: DanmakuColorList.DanmakuColor? = null
    @JvmField var textColor: String = "#ffffff"

    /** The role picked from the loaded role list (the first one), the same as sendCallback. */
    var selectedColor: DanmakuColorList.DanmakuColor?
        get() = sendCallback
        set(value) { sendCallback = value }

    var viewModel: AudioViewModel? = null

    /** Finds the views, then sets their listeners, then the subclass's own setup. */
    override fun initViews() {
        // bindViews runs first so that the listeners and initUi see the view fields it assigned.
        bindViews()
        bindListeners()
        initUi()
    }

    open fun bindListeners() {}

    open fun openInputPage() {}

    open fun bindViews() {
        numInfoLabel = findViewById<View>(R.id.dmk_editor_num_info_label) as TextView
        sendButton = (findViewById<View>(R.id.dmk_editor_send_btn) as TextView).apply {
            setOnClickListener {
                // viewModel is only assigned in initData; a click before that sends nothing.
                viewModel?.sendDanmaku(textColor, getContent(), sendCallback?.role_id)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(AudioViewModel::class.java)
        // States: 0 means sending started, 1 success, 2 failure, and 401 closes the screen. Any
        // other value is ignored.
        viewModel?.liveData?.observe(this) { state ->
            when (state) {
                0 -> {
                    onSendStarted()
                }

                1 -> {
                    // 记录自定义弹幕的发送时间和次数
                    val current = System.currentTimeMillis()
                    // Saves the send time and raises the stored count by one, counting from 0 when
                    // none exists, before reporting a passed post.
                    LocalStore.prefs.edit().putLong("custom_danmaku_send_time", current).apply()
                    val tempNum = LocalStore.getInt(0, "custom_danmaku_send_num")
                    LocalStore.putInt(tempNum + 1, "custom_danmaku_send_num")
                    val builder = EventBuilder(null, "danmaku_post", "1")
                    builder.putString("event_type", "post")
                    builder.putString("refer", "danmaku_list")
                    builder.putString("status", "pass")
                    val audio = PlayerManager.getCurrentPlayItem()
                    if (audio != null) {
                        builder.putString("audio_id", audio.storyId)
                        builder.putString("chapter_id", audio.chapterId)
                    }
                    builder.send(false)
                    EventBus.getDefault().post(viewModel?.audioInfo)
                    finish()
                }

                2 -> {
                    // Enables the send button again after a failed send.
                    sendButton?.isEnabled = true

                    val builder = EventBuilder(null, "danmaku_post", "1")
                    builder.putString("event_type", "post")
                    builder.putString("refer", "danmaku_list")
                    builder.putString("status", "disabled")
                    // audioType is reported as err_code. When it is 1005, the content length is
                    // added as err_desc; when it is 401, the screen also closes after the event is
                    // sent.
                    builder.putInt("err_code", viewModel?.audioType)
                    val audio = PlayerManager.getCurrentPlayItem()
                    if (audio != null) {
                        builder.putString("audio_id", audio.storyId)
                        builder.putString("chapter_id", audio.chapterId)
                    }
                    if (viewModel?.audioType == 1005) {
                        builder.putInt("err_desc", getContent().length)
                    }
                    builder.send(false)
                    if (viewModel?.audioType == 401) {
                        finish()
                    }
                    // Shows the view model's audioUrl as the toast, even while finishing on 401.
                    ToastUtils.show(viewModel?.audioUrl)
                }

                401 -> {
                    finish()
                }
            }
        }

        // A missing KEY_CONTENT extra starts the editor empty, and the label is refreshed to
        // match.
        val content = intent.getStringExtra(KEY_CONTENT)
        setInitialContent(content ?: "")
        updateCountLabel()
    }

    fun updateCountLabel() {
        // Shows used over allowed length, e.g. 12 characters with the default give "12/50"; the
        // limit is not enforced here.
        numInfoLabel?.text = "${getContent().length}/$maxLength"
    }

    companion object {
        const val KEY_CONTENT: String = "key_content"
        const val MAX_LENGTH: Int = 50

        @JvmStatic
        fun trackPostFailure(errDesc: Int) {
            // Sends the same failure event as state 2, without a view model: err_code is fixed at
            // 1005 and errDesc becomes err_desc.
            val builder = EventBuilder(null, "danmaku_post", "1")
            builder.putString("event_type", "post")
            builder.putString("refer", "danmaku_list")
            builder.putString("status", "disabled")
            builder.putInt("err_code", 1005)
            builder.putInt("err_desc", errDesc)
            val audio = PlayerManager.getCurrentPlayItem()
            if (audio != null) {
                builder.putString("audio_id", audio.storyId)
                builder.putString("chapter_id", audio.chapterId)
            }
            builder.send(false)
        }
    }
}
