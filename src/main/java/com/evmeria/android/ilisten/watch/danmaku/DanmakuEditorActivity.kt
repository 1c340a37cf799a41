/*
 * Runs the screen where a user composes a danmaku line, picks a role avatar and a text color, and
 * then hands off to an input page. initData reads the config, logs entry, shows or hides the
 * custom-edit controls and starts the audio load. bindListeners wires the clicks: role and color
 * choices open DanmakuSwitchHeadColorListActivity with request code 1, and content editing opens
 * SearchActivity with request code 2. onActivityResult then writes the result back into
 * sendCallback, textColor or the content label. All view access goes through findViewCached, and
 * guideStep steps a one-time guide overlay whose dismissal is stored in LocalStore.
 */
package com.evmeria.android.ilisten.watch.danmaku

import app.task2.UserSession
import analytics.EventBuilder
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import guard.ClickGuard
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.search.SearchActivity
import com.evmeria.android.ilisten.watch.widget.QCircleImageView
import com.evmeria.android.ilisten.watch.widget.RefreshView
import app.dialog.ReportDialogFragment
import app.danmaku.DmkVipFragment
import app.danmaku3.DanmakuColorList
import app.danmaku3.DanmakuConfig
import ext.hide
import ext.show
import imageloader.ImageRequest
import player.PlayerManager
import app.nav.ResourceIds
import app.util.DateUtils
import util.LocalStore
import util.ToastUtils
import java.io.Serializable
import java.util.LinkedHashMap

/**
 * 弹幕编辑页
 */
class DanmakuEditorActivity : AbsDanmakuEditorActivity() {

    /** 弹幕配置 */
    @JvmField var danmakuConfig: DanmakuConfig? = null

    /** 缓存findViewById结果,避免重复查找 */
    val viewCache = LinkedHashMap<Int, View>()

    /** 引导阶段: 0=未显示, 1=第一步, 2=第二步, -1=已消失 */
    var guideStep = -1

    /** 当前随机选中的推荐语 */
    @JvmField var danmakuText = ""

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Every config-dependent step is skipped when the "dmkConfig" extra is absent, including the
     * entry event and maxLength, but the audio observers and the load still run.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val configExtra = intent.getSerializableExtra("dmkConfig")
        if (configExtra != null) {
            danmakuConfig = configExtra as DanmakuConfig
        }

        danmakuConfig?.let { config ->
            val event = EventBuilder(null, "danmaku_edit", "1")
            event.putString("event_type", "enter")
            event.putString("refer", "danmaku_list")
            attachCommonParams(event)
            event.send(false)

            // maxLength bounds sendDanmaku, which rejects trimmed content whose length is at or
            // above it.
            maxLength = config.dmk_post_limit
            // A post type of 1 is custom mode, which shows the send tube, delete button and count
            // label; any other value hides all three.
            if (config.dmk_post_type == 1) {
                (findViewCached(ResourceIds.ivVoiceTube) as ImageView).visibility = View.VISIBLE
                (findViewCached(ResourceIds.dmk_editor_del_img) as ImageView).visibility = View.VISIBLE
                (findViewCached(ResourceIds.dmk_editor_num_info_label) as TextView).visibility = View.VISIBLE
            } else {
                (findViewCached(ResourceIds.ivVoiceTube) as ImageView).hide()
                (findViewCached(ResourceIds.dmk_editor_del_img) as ImageView).hide()
                (findViewCached(ResourceIds.dmk_editor_num_info_label) as TextView).hide()
            }
        }

        // 数据加载完成后结束刷新状态
        viewModel?.audioList?.observe(this) {
            // Each emission of audioList, empty or not, reaches onSendStarted, which in this class
            // only switches the refresh view to done.
            onSendStarted()
        }
        // the roles loaded: the first is chosen, and its avatar and one of its lines shown
        viewModel?.audioList?.observe(this, adventure.level.SwitchObserver(6, this))

        (findViewCached(ResourceIds.mRefreshView) as RefreshView).setState(RefreshView.RefreshState.ing)

        // The refresh view was just set to ing, so it shows loading until audioList emits; the
        // story id falls back to the string "0" when nothing is playing.
        viewModel?.let { it.loadAudio(-1, PlayerManager.getPlayingStory()?.storyId ?: "0") }
    }

    override fun initLayout() {
        setContentView(R.layout.danmaku_editor_activity)
    }

    override fun bindListeners() {
        super.bindListeners()
        // 用户信息点击 → 头像/角色选择
        (findViewCached(ResourceIds.clUserInfo) as ConstraintLayout).setOnClickListener {
            // showReportDialog may skip the dialog and run AvatarCallback.onCancel at once, which
            // opens the role picker.
            showReportDialog(AvatarCallback(this))
        }
        // 文字颜色选择
        (findViewCached(ResourceIds.ivTextSwitch) as ImageView).setOnClickListener {
            // pageType 1 opens the switch page for colors; its result arrives on request code 1,
            // where onActivityResult branches on the pageType returned with the data.
            val colorIntent = Intent(this, DanmakuSwitchHeadColorListActivity::class.java)
            colorIntent.putExtra("pageType", 1)
            startActivityForResult(colorIntent, 1)
        }
        // 刷新失败后重试
        (findViewCached(ResourceIds.mRefreshView) as RefreshView).setOnRetryListener {
            (findViewCached(ResourceIds.mRefreshView) as RefreshView).setState(RefreshView.RefreshState.ing)
            // A retry repeats the initial load with the same arguments after putting the refresh
            // view back into its loading state.
            viewModel?.let { it.loadAudio(-1, PlayerManager.getPlayingStory()?.storyId ?: "0") }
        }
        // 调色板 → 推荐语内容换选
        (findViewCached(ResourceIds.ivPalette) as ImageView).setOnClickListener {
            showReportDialog(ContentCallback(this))
        }
        // 推荐语发射
        (findViewCached(ResourceIds.ivVoiceTube) as ImageView).setOnClickListener { sendDanmaku() }
        // 推荐语输入区 → 自定推荐语编辑
        (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).setOnClickListener {
            // Tapping the content label goes through the same throttled, limit-checked sendDanmaku
            // as the send tube.
            sendDanmaku()
        }
        (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).movementMethod =
            ScrollingMovementMethod.getInstance()
        // 引导关闭
        if (!LocalStore.getBoolean("dmk_duide_is_show")) {
            // Starting at 0 makes this first updateGuideView call inflate the stub and move to
            // step 1; each later tap on the guide background advances one step.
            guideStep = 0
            updateGuideView()
            (findViewCached(ResourceIds.ivDanmakuGuideBg) as ImageView).setOnClickListener { updateGuideView() }
        }
        // 用户头像
        if (UserSession.isLoggedIn() && !UserSession.profile?.avatar.isNullOrEmpty()) {
            // The !! calls are covered by the login and isNullOrEmpty checks above; the "-s150"
            // suffix matches the one updateRoleAvatar appends to role avatars.
            val request = ImageRequest.ImageRequestBuilder("${UserSession.profile!!.avatar!!}-s150")
            request.placeholder = R.drawable.icon_default_head_round
            request.circleCrop()
            request.into(findViewCached(ResourceIds.mScoreTopicItemUserIconImg) as QCircleImageView)
        } else {
            (findViewCached(ResourceIds.mScoreTopicItemUserIconImg) as QCircleImageView)
                .setBorderColor(ContextCompat.getColor(this, R.color.head_border_common))
            // When logged out or with no avatar, the border gets the common color and the default
            // drawable is loaded.
            val request = ImageRequest.ImageRequestBuilder(R.drawable.icon_default_head_round)
            request.circleCrop()
            request.into(findViewCached(ResourceIds.mScoreTopicItemUserIconImg) as QCircleImageView)
        }
        // 删除按钮
        (findViewCached(ResourceIds.dmk_editor_del_img) as ImageView).setOnClickListener {
            (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).text = ""
        }
    }

    /** 内容已改过时先确认再换（回调的 onCancel 做事），否则直接换 */
    fun showReportDialog(callback: ReportDialogFragment.ReportCallback) {
        val label = (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).text
        // The label counts as edited only in custom mode, when it is non-empty and differs from
        // danmakuText, the last random pick. For example, with danmakuText "hi" a label of "hi!"
        // shows the dialog, while "hi" or an empty label runs the callback directly. Both
        // callbacks here leave onConfirm empty and do their work in onCancel.
        if (danmakuConfig?.dmk_post_type == 1 && !label.isNullOrEmpty() && danmakuText != label.toString()) {
            val dialog = ReportDialogFragment.newInstance(getString(R.string.enable_switch_content), getString(R.string.btn_cancel), getString(R.string.com_confirm))
            dialog.callback = callback
            dialog.show(supportFragmentManager, "")
        } else {
            callback.onCancel()
        }
    }

    /** 自定义弹幕时打开输入页 */
    override fun openInputPage() {
        // Only custom mode opens the input page; playback is paused and the current label text is
        // passed as defaultContent, with the result returning on request code 2.
        if (danmakuConfig?.dmk_post_type == 1) {
            PlayerManager.pause()
            val contentStr = (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).text.toString()
            val contentIntent = Intent(this@DanmakuEditorActivity, SearchActivity::class.java)
            contentIntent.putExtra("pageType", 1)
            contentIntent.putExtra("defaultContent", contentStr)
            startActivityForResult(contentIntent, 2)
        }
    }

    override fun setupEditor() {
        // This only logs a "post" action event through trackAction.
        trackAction("post")
    }

    override fun getContent(): String {
        // The trim drops every character whose code is at or below a space, so "  hi\n" becomes
        // "hi", and the length check in sendDanmaku uses this trimmed length.
        return (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).text.toString().trim { it <= ' ' }
    }

    /**
     * Ending the refresh state is this class's whole response to the audio list arriving.
     */
    override fun onSendStarted() {
        (findViewCached(ResourceIds.mRefreshView) as RefreshView).setState(RefreshView.RefreshState.done)
    }

    override fun setInitialContent(text: String) {
        (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).text = text
    }

    /** 缓存findViewById */
    fun findViewCached(id: Int): View? {
        // Only views that are found get cached, so a view not yet in the hierarchy, such as
        // content behind a ViewStub, is looked up again on the next call and cached once it
        // exists.
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun trackAction(action: String) {
        // Uses the same event name and refer as the entry event in initData, but with event_type
        // "action" and the given action name.
        val event = EventBuilder(null, "danmaku_edit", "1")
        event.putString("event_type", "action")
        event.putString("refer", "danmaku_list")
        event.putString("action", action)
        attachCommonParams(event)
        event.send(false)
    }

    fun attachCommonParams(event: EventBuilder) {
        // 附加共通参数(audio_id/chapter_id/edit_type)
        val playItem = PlayerManager.getCurrentPlayItem()
        if (playItem != null) {
            event.putString("audio_id", playItem.storyId)
            event.putString("chapter_id", playItem.chapterId)
        }
        val config = danmakuConfig
        if (config != null) event.putString("edit_type", if (config.dmk_post_type == 1) "custom" else "system")
    }

    /** 发送推荐语 */
    fun sendDanmaku() {
        // 500ms 内的重复点击忽略
        val now = SystemClock.elapsedRealtime()
        val interval = now - ClickGuard.lastClickTime
        // lastClickTime lives on ClickGuard and moves only when a click is accepted, so ignored
        // taps do not extend the window. For example, after a tap accepted at 1000 ms, a tap at
        // 1300 ms (interval 300) is ignored and one at 1600 ms (interval 600) is accepted. An
        // interval of zero or less counts as a normal click.
        val isFastClick = if (0L < interval && interval < 500L) {
            true
        } else {
            ClickGuard.lastClickTime = now
            false
        }
        if (isFastClick) return
        // With maxLength 20, trimmed content of 20 characters shows the toast and stops, while 19
        // characters goes on.
        if (getContent().length >= maxLength) {
            ToastUtils.show(getString(R.string.dmk_content_mecism))
            return
        }

        // VIP users skip the daily custom limit below and go straight to the input page.
        if (UserSession.isVip()) {
            trackAction("customtext")

            // 1. 暂停播放
            PlayerManager.pause()

            // 2. 启动搜索
            val contentStr = (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).text.toString()
            val contentIntent = Intent(this@DanmakuEditorActivity, SearchActivity::class.java)
            contentIntent.putExtra("pageType", 1)
            contentIntent.putExtra("defaultContent", contentStr)
            startActivityForResult(contentIntent, 2)
            return
        }

        // 非会员每日自定义次数限制
        val lastSendTime = LocalStore.prefs.getLong("custom_danmaku_send_time", 0L)
        // A stored time of 0 or a time from another day resets the counter to 0. Otherwise the
        // stored count for today is used.
        val isSameDay = lastSendTime > 0L && DateUtils.isSameDay(lastSendTime, System.currentTimeMillis())
        val sendNum = if (isSameDay) LocalStore.getInt(0, "custom_danmaku_send_num") else {
            LocalStore.putInt(0, "custom_danmaku_send_num"); 0
        }
        // A limit of 0, or no config at all, means no cap. With a limit of 3, a count of 3 shows
        // the VIP fragment and returns without opening the input page.
        if (sendNum >= (danmakuConfig?.dmk_post_custom_limit ?: 0) && (danmakuConfig?.dmk_post_custom_limit ?: 0) != 0) {
            DmkVipFragment.Factory.newInstance(DanmakuColorList.DanmakuColor().apply {
                auth_type = 1
                itemType = 2
            }, "danmaku_edit").show(supportFragmentManager, "")
            return
        }

        // This is the same log, pause and launch sequence as the VIP branch, reached once a
        // non-VIP user is under the daily cap.
        trackAction("customtext")

        // 1. 暂停播放
        PlayerManager.pause()

        // 2. 启动搜索
        val contentStr = (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).text.toString()
        val contentIntent = Intent(this@DanmakuEditorActivity, SearchActivity::class.java)
        contentIntent.putExtra("pageType", 1)
        contentIntent.putExtra("defaultContent", contentStr)
        startActivityForResult(contentIntent, 2)
    }

    /** 弹幕角色选择回调 */
    class AvatarCallback(private val activity: DanmakuEditorActivity) : ReportDialogFragment.ReportCallback {
        override fun onConfirm() {}
        /**
         * Passes the current role_id to the picker, or -1 when no role has been chosen; the picked
         * role comes back on request code 1 as "dataRole".
         */
        override fun onCancel() {
            activity.trackAction("avatar")
            val callback = activity.sendCallback
            val roleId: Int? = if (callback != null) callback.role_id else -1
            val intent = Intent(activity, DanmakuSwitchHeadColorListActivity::class.java).apply {
                putExtra("pageType", 0)
                putExtra("roleId", roleId as Serializable?)
            }
            activity.startActivityForResult(intent, 1)
        }
    }

    /** 弹幕内容随机按钮回调 */
    class ContentCallback(private val activity: DanmakuEditorActivity) : ReportDialogFragment.ReportCallback {
        override fun onConfirm() {}
        override fun onCancel() {
            // Re-rolls the recommended line; the switch is reached through showReportDialog, which
            // asks first if the user has edited the text.
            activity.applyRandomContent()
        }
    }

    /** 随机换一条推荐语 */
    fun applyRandomContent() {
        // Without a role there is nothing to pick from, and updateCountLabel is not called.
        val callback = sendCallback ?: return
        val list = callback.txt_list
        // An empty or null list keeps the current text, but updateCountLabel still runs.
        if (!list.isNullOrEmpty()) {
            // The index is uniform over the list, so a 3-item list gives 0, 1 or 2 and may repeat
            // the current line. Storing the pick in danmakuText makes showReportDialog treat the
            // label as unedited afterwards.
            val index = (0..list.size - 1).random()
            danmakuText = list[index]
            (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).text = danmakuText
        }
        updateCountLabel()
    }

    /** 更新角色头像展示 */
    fun updateRoleAvatar() {
        sendCallback?.let {
            // The VIP border is used unless auth_type is exactly 0, so a null auth_type also gets
            // the VIP color.
            val color = if (it.auth_type == null || it.auth_type != 0) {
                ContextCompat.getColor(this, R.color.head_border_vip)
            } else {
                ContextCompat.getColor(this, R.color.head_border_common)
            }
            (findViewCached(ResourceIds.mScoreTopicItemUserIconImg) as QCircleImageView).setBorderColor(color)
            val roleAvatar = it.role_avatar
            if (roleAvatar != null) {
                val request = ImageRequest.ImageRequestBuilder("${roleAvatar}-s150")
                request.placeholder = R.drawable.icon_default_head_round
                request.circleCrop()
                request.into(findViewCached(ResourceIds.mScoreTopicItemUserIconImg) as QCircleImageView)
            } else {
                val request = ImageRequest.ImageRequestBuilder(R.drawable.icon_default_head_round)
                request.circleCrop()
                request.into(findViewCached(ResourceIds.mScoreTopicItemUserIconImg) as QCircleImageView)
            }
            // Choosing a role always re-rolls the line from that role's txt_list, and
            // applyRandomContent also refreshes the count label.
            applyRandomContent()
        }
        // With no role, the border reverts to the common color and the user's own avatar or the
        // default image is shown; if there is no profile, no image is loaded but the count label
        // still updates.
        if (sendCallback == null) {
            (findViewCached(ResourceIds.mScoreTopicItemUserIconImg) as QCircleImageView)
                .setBorderColor(ContextCompat.getColor(this, R.color.head_border_common))
            val user = UserSession.profile
            if (user != null) {
                val avatar = user.avatar
                if (avatar != null) {
                    val request = ImageRequest.ImageRequestBuilder("${avatar}-s150")
                    request.placeholder = R.drawable.icon_default_head_round
                    request.circleCrop()
                    request.into(findViewCached(ResourceIds.mScoreTopicItemUserIconImg) as QCircleImageView)
                } else {
                    val request = ImageRequest.ImageRequestBuilder(R.drawable.icon_default_head_round)
                    request.circleCrop()
                    request.into(findViewCached(ResourceIds.mScoreTopicItemUserIconImg) as QCircleImageView)
                }
            }
            updateCountLabel()
        }
    }

    /** 更新弹幕文字颜色 */
    fun updateTextColor() {
        // White in either letter case is swapped for the brown text color; any other string goes
        // through Color.parseColor.
        if (textColor == "#ffffff" || textColor == "#FFFFFF") {
            (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).setTextColor(ContextCompat.getColor(this, R.color.text_brown))
        } else {
            (findViewCached(ResourceIds.mDanmakuContentLabel) as TextView).setTextColor(Color.parseColor(textColor))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> { // Switch Role/Color (Switch Page Result)
                // A result that is not RESULT_OK but equals 200 closes this screen too; other
                // non-OK results are ignored.
                if (resultCode != RESULT_OK) {
                    if (resultCode == 200) {
                        finish()
                    }
                } else {
                    data?.let {
                        val pageType = it.getIntExtra("pageType", 0)
                        // The returned pageType picks the branch: 0 reads a role from "dataRole",
                        // and anything else reads "dataColor", which falls back to "#ffffff" and
                        // so ends up as the brown text color.
                        if (pageType == 0) {
                            sendCallback = it.getSerializableExtra("dataRole") as DanmakuColorList.DanmakuColor
                            updateRoleAvatar()
                        } else {
                            textColor = it.getStringExtra("dataColor") ?: "#ffffff"
                            updateTextColor()
                        }
                    }
                }
            }
            2 -> { // Search / Content Edit
                if (resultCode == RESULT_OK && data != null) {
                    val inputContent = data.getStringExtra("inputContent")
                    val isSwitchAll = data.getBooleanExtra("isSwitchAll", false)

                    val contentLabel = findViewCached(ResourceIds.mDanmakuContentLabel) as TextView
                    // isSwitchAll replaces the label, otherwise the input is appended, with null
                    // input counted as empty. For example, a label of "hi" with input " there"
                    // becomes "hi there", or just " there" when isSwitchAll is true.
                    contentLabel.text = if (isSwitchAll) {
                        inputContent ?: ""
                    } else {
                        contentLabel.text.toString() + (inputContent ?: "")
                    }
                    updateCountLabel()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a VIP status that changed on another screen shows when the
        // user returns.
        if (UserSession.isVip()) {
            (findViewCached(ResourceIds.user_vip_tag) as ImageView).show()
        } else {
            (findViewCached(ResourceIds.user_vip_tag) as ImageView).hide()
        }
    }

    /** 更新引导显示 */
    fun updateGuideView() {
        // The guide goes 0 to 1 by inflating the stub, then 1 to 2 by swapping the upper hint for
        // the lower one, then 2 to -1 by hiding everything and storing the flag so the guide is
        // not shown again. Taps at -1 fall through and do nothing.
        when (guideStep) {
            0 -> {
                guideStep = 1
                (findViewCached(ResourceIds.vsGuide) as ViewStub).inflate()
            }
            1 -> {
                guideStep = 2
                (findViewCached(ResourceIds.ivDanmakuGuideImgUp) as ImageView).hide()
                (findViewCached(ResourceIds.tvDanmakuGuideImgUp)  as TextView).hide()
                (findViewCached(ResourceIds.ivDanmakuGuideImgDown) as ImageView).show()
                (findViewCached(ResourceIds.tvDanmakuGuideImgDown) as TextView).show()
            }
            2 -> {
                guideStep = -1
                (findViewCached(ResourceIds.ivDanmakuGuideImgUp) as ImageView).hide()
                (findViewCached(ResourceIds.tvDanmakuGuideImgUp)  as TextView).hide()
                (findViewCached(ResourceIds.ivDanmakuGuideImgDown) as ImageView).hide()
                (findViewCached(ResourceIds.tvDanmakuGuideImgDown) as TextView).hide()
                (findViewCached(ResourceIds.ivDanmakuGuideBg) as ImageView).hide()
                LocalStore.putBoolean("dmk_duide_is_show", true)
            }
        }
    }
}
