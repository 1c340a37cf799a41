/*
 * Shows the comment stream for the audio that the shared player is playing. It lets the user open
 * a comment's detail screen, post a new comment or follow an ad, and it reports each of these
 * steps as an analytics event. The view model loads the comments, the posting settings and an ad,
 * and reports its progress as a numeric status. The status-3 branch wraps the loaded list in a
 * DanmakuLoader and prepares the comment view. Each drawn item carries only the comment id as its
 * text, so the click handler, the adapter and the view holders find the full comment in the view
 * model by that id. Player callbacks, lifecycle methods and an event-bus subscription keep the
 * comment timeline, the indicators and the screen-on flag in step with playback.
 */
package com.evmeria.android.ilisten.watch.danmaku

import analytics.EventBuilder
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import avatar.AvatarTask
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.danmaku.view.DanmakuRoundRectView
import com.evmeria.android.ilisten.watch.widget.RefreshView
import config.AppConfig
import app.danmaku.DanmakuLoader
import app.danmaku.DanmakuViewModel
import imageloader.ImageLoader
import kotlinx.android.synthetic.main.danmaku_list_activity.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import account.qrcode.LoginQrLaunch
import account.qrcode.QrInfo
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer
import master.flame.danmaku.ui.widget.DanmakuView
import app.danmaku3.Danmaku
import app.danmaku3.DanmakuConfig
import app.danmaku3.DanmakuItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.PlayerManager
import app.audio.PlayerEvents
import app.router.Router
import analytics.Analytics
import app.task2.UserSession
import util.ToastUtils
import java.util.Objects

class DanmakuListActivity : BaseActivity(), View.OnClickListener, PlayerEvents {
    /**
     * Created in initViews. It is read later by onDanmakuSend to build items and by the status-3
     * branch to prepare the view, so both of those need initViews to have run first.
     */
    private lateinit var mContext: DanmakuContext

    private lateinit var mParser: DanmakuLoader
    /**
     * Null until the config observer stores a value, and set back to null by loadDanmakuList and
     * onDestroy. While it is null, a tap on the send button only calls refreshUserInfo.
     */
    private var mDmkConfig: DanmakuConfig? = null
    /**
     * Elapsed-realtime stamp taken in initData. onDestroy subtracts it to report total_time in
     * whole seconds.
     */
    private var mStartTime: Long = 0
    /**
     * Counts the items the view reports as shown. It is sent as total_count on exit and reset to
     * zero when a new track starts.
     */
    private var mSentCount = 0
    val TAG = "DanmakuListActivity"
    val viewModel by viewModels<DanmakuViewModel>()
    /**
     * Pixel size used by every AvatarTask and by the normal holder, truncated from the dimension
     * resource and read on first use.
     */
    val avatarSize: Int by lazy { resources.getDimension(R.dimen.size_26).toInt() }
    /**
     * Set when the user's own comment is added, so that updateSendIndicator hides the send hint
     * group. It is cleared only when a fresh list reaches status 3.
     */
    private var mSendPending = false
    /**
     * Set when this screen pauses playing audio to open the editor or the login flow. onResume
     * then resumes the player once, and only if it is still not playing.
     */
    private var mResumeAudioPending = false

    override fun initLayout() {
        setContentView(R.layout.danmaku_list_activity)
    }

    override fun initViews() {
        val context = DanmakuContext.create()
        mContext = context

        val strokeWidth = floatArrayOf(3f)
        // 2: stroke style
        context.setDanmakuStyle(2, *strokeWidth)
            .setDuplicateMergingEnabled(false)
            .setScrollSpeedFactor(1.8f)
            .setScaleTextSize(1.0f)
            .setCacheStuffer(DanmakuAdapter(), null)

        //maxLines
        val maxLinesPair = HashMap<Int, Int?>()
        // Right-to-left scrolling items are limited to three rows. Other item types get no entry
        // in this map.
        maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] = 3
        mContext.setMaximumLines(maxLinesPair)

        //overlapping 重叠除
        val overlappingEnablePair = HashMap<Int, Boolean?>()
        // Overlap prevention is switched on for scrolling items and fixed-top items only.
        overlappingEnablePair[BaseDanmaku.TYPE_SCROLL_RL] = true
        overlappingEnablePair[BaseDanmaku.TYPE_FIX_TOP] = true
        mContext.preventOverlapping(overlappingEnablePair)

        mContext.setDanmakuMargin(4)

        // danmakuShown increments mSentCount for each item the view reports as shown, whether it
        // came from the loaded list or from onDanmakuSend.
        mDanmakuView.setCallback(object : DrawHandler.Callback {
            override fun danmakuShown(danmaku: BaseDanmaku) {
                mSentCount++
                PlayerManager.getPosition()
                Objects.toString(danmaku.text)
            }

            override fun c() {

            }

            override fun e() {
                // keep the danmaku in step with the audio position
                if (PlayerManager.isPlaying()) {
                    mDanmakuView.o(PlayerManager.getPosition())
                }
            }

            override fun updateTimer(timer: DanmakuTimer) {

            }

        })

        mDanmakuView.setOnDanmakuClickListener(object : IDanmakuView.OnDanmakuClickListener {
            override fun onViewClick(view: IDanmakuView) {

            }

            // Only the last item in the hit set is used. A question opens the answer screen with
            // its id asserted non-null. Any other type, and also an id that finds nothing, opens
            // the normal detail screen with a possibly null id. The analytics source is set before
            // the screen starts, and returning true marks the click as handled.
            override fun c(latest: IDanmakus): Boolean {
                latest.size()
                val itemDanmaku = latest.last()
                if (itemDanmaku != null) {
                    // The item's text is the comment id, so this lookup recovers the full comment.
                    val dmkViewModel = viewModel.findDanmakuById(itemDanmaku.text.toString())

                    val b: EventBuilder
                    if (dmkViewModel?.danmaku?.DmType == "question") {
                        Analytics.questionSource = "danmaku_list"
                        val intent = Intent(this@DanmakuListActivity, DanmakuDetailAnswerActivity::class.java)
                        intent.putExtra("danmaku_id", dmkViewModel!!.danmaku.DmId)
                        startActivity(intent)

                        b = EventBuilder(null, "danmaku_action", "1")
                        b.putString("event_type", "profile")
                        b.putString("type", "question")
                    } else {
                        Analytics.normalSource = "danmaku_list"
                        val intent = Intent(this@DanmakuListActivity, DanmakuDetailActivity::class.java)
                        intent.putExtra("danmaku_id", dmkViewModel?.danmaku?.DmId)
                        startActivity(intent)

                        b = EventBuilder(null, "danmaku_action", "1")
                        b.putString("event_type", "profile")
                        b.putString("type", "normal")
                    }
                    addAudioParams(b)
                    b.send(false)
                    return true
                }
                return false
            }

            override fun a(latest: IDanmakus) {
            }
        })
        mDanmakuView.e = true
        mDanmakuView.setImageSize(12)

        mDanmakuSendBtn.setOnClickListener(this)
        mDanmakuAdImg.setOnClickListener(this)

        // Only toggles the player. The icon is not changed here; updateAudioPlayIcon runs from
        // initViews and onTrackEnd.
        mAudioPlayStateImg.setOnClickListener {
            if (PlayerManager.isPlaying()) {
                PlayerManager.pause()
            } else {
                PlayerManager.resume()
            }
        }

        updateAudioPlayIcon()

        // A retry runs loadDanmakuList again, which requests the list and user info and clears the
        // stored settings.
        mRefreshView.setOnRetryListener(
            object : RefreshView.OnRetryListener {
                override fun onRetry() {
                    loadDanmakuList()
                }
            }
        )
    }

    /**
     * Runs on the main thread for each Danmaku posted on the default EventBus, which onCreate
     * registers this activity with. It shows the user's new comment without reloading the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDanmakuSend(danmaku: Danmaku) {
        //发送弹幕
        mSendPending = true
        val danmaku2 = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)

        val dItem = DanmakuItem()
        dItem.danmaku = danmaku
        // Marking the comment as text makes the adapter's g return 1, so the normal holder draws
        // it. Storing it under the id string is what lets the holders find it.
        danmaku.DmType = "text"
        viewModel.danmakuById[danmaku.DmId.toString()] = dItem

        danmaku2.k = 1
        // The drawn item's text is the id, not the message. The holders take the message from the
        // stored comment.
        danmaku2.text = danmaku.DmId.toString()
        danmaku2.j = 2
        // Places the item 2000 ms after the current player position; for example, position 65,000
        // gives an item time of 67,000.
        danmaku2.setTime(PlayerManager.getPosition() + 2000)
        val density = (if (::mParser.isInitialized) mParser.displayer?.density else null)
            ?: resources.displayMetrics.density
        // Density 2.0 gives 28, 3.0 gives 48 and 1.5 gives 18. The display-metrics density is used
        // when the parser is not yet assigned or its displayer is null.
        danmaku2.textSize = (density - 0.6f) * 20f
        val avatarUrl = danmaku.Avatar
        // Only a non-empty avatar address gets an AvatarTask tag here. Otherwise the tag stays
        // empty, and the adapter's prepare step tries again from the stored comment.
        if (!avatarUrl.isNullOrEmpty()) {
            val avatarTask = AvatarTask(avatarUrl, danmaku2, avatarSize, avatarSize, mDanmakuView)
            danmaku2.tag = avatarTask
        }
        mDanmakuView.addDanmaku(danmaku2)
        // With mSendPending now true, this hides the send hint group.
        updateSendIndicator()
    }

    fun loadDanmakuList() {
        // Shows the loading state. The status observer later switches it to done or error.
        mRefreshView.setState(RefreshView.RefreshState.ing)
        viewModel.loadDanmakuList()
        // Clearing the settings makes send-button taps request user info again until the observer
        // stores fresh settings.
        mDmkConfig = null
        viewModel.refreshUserInfo()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The send button starts disabled and grey. Only the config observer can enable it.
        mDanmakuSendBtn.isEnabled = false
        mDanmakuSendBtn.setBackgroundResource(R.drawable.shape_gray_btn_bg)
        mDanmakuSendBtn.setTextColor(ContextCompat.getColor(this@DanmakuListActivity, R.color.white_80))
        // The label depends on the login state at this moment. onResume sets it again, so it
        // updates when the user returns from the QR login.
        mDanmakuSendBtn.text =
            if (UserSession.isLoggedIn()) "发弹幕" else "登录发弹幕"
        val story = PlayerManager.getPlayingStory()
        // An empty story id becomes null and skips the info request. Any other value is parsed as
        // an integer.
        val storyId = story?.storyId?.ifEmpty { null }?.toInt()
        storyId?.let {
            viewModel.loadDanmakuInfo(it)
        }
        updatePlayIndicator()
        //播放提示语
        mDanmakuPlayIndicateTipLabel.text = AppConfig.dmkPlayTips
        mDanmakuSendIndicateTipLabel.text = AppConfig.dmkSofaTips


        mStartTime = SystemClock.elapsedRealtime()
        val danmakuEnterEvent = EventBuilder(null, "danmaku_list", "1")
        danmakuEnterEvent.putString("event_type", "enter")
        danmakuEnterEvent.putString("refer", "playcontrol")

        val playItem = PlayerManager.getCurrentPlayItem()
        if (playItem != null) {
            // at_time is in whole seconds; for example, position 93,750 ms gives 93.
            danmakuEnterEvent.putLong("at_time", PlayerManager.getPosition() / 1000)
        }
        addAudioParams(danmakuEnterEvent)
        danmakuEnterEvent.send(false)

        // Only a successful result changes the screen. A dmk_open of 0 logs a disabled post event,
        // shows a toast and closes the screen. Otherwise, a dmk_post of 1 enables the yellow send
        // button, and any other value keeps it disabled and grey.
        viewModel.dmkConfigLiveData.observe(this, Observer {
            if (it.isSuccess()) {
                this@DanmakuListActivity.mDmkConfig = it.data
                if (mDmkConfig != null) {
                    if (mDmkConfig!!.dmk_open != 0) {
                        if (mDmkConfig!!.dmk_post == 1) {
                            mDanmakuSendBtn.isEnabled = true
                            mDanmakuSendBtn.setBackgroundResource(R.drawable.shape_yellow_btn_gridient_bg)
                            mDanmakuSendBtn.setTextColor(
                                ContextCompat.getColor(
                                    this@DanmakuListActivity,
                                    R.color.text_color_brown
                                )
                            )
                        } else {
                            mDanmakuSendBtn.isEnabled = false
                            mDanmakuSendBtn.setBackgroundResource(R.drawable.shape_gray_btn_bg)
                            mDanmakuSendBtn.setTextColor(
                                ContextCompat.getColor(
                                    this@DanmakuListActivity,
                                    R.color.white_80
                                )
                            )
                        }
                    } else {
                        val danmakuPostEvent = EventBuilder(null, "danmaku_post", "1")
                        danmakuPostEvent.putString("event_type", "enter")
                        danmakuPostEvent.putString("refer", "danmaku_list")
                        danmakuPostEvent.putString("status", "disabled")
                        danmakuPostEvent.putString("err_code", "danmaku_post_0")
                        addAudioParams(danmakuPostEvent)
                        danmakuPostEvent.send(false)

                        ToastUtils.show("弹幕功能临时关闭～")
                        this@DanmakuListActivity.finish()
                    }
                }
            }
        })


        mDanmakuAdImg.setAlpha(200)

        loadDanmakuList()

        //数据状态观察
        viewModel.statusLiveData.observe(
            this,
            Observer {
                // Status 5 shows the ad when one is loaded, 3 ends loading and prepares the view,
                // 4 shows the view model's error text, and 2 logs a disabled post and shows the
                // placeholder. Any other value is ignored.
                when (it) {
                    5 -> {
                        // Without adInfo, the ad group keeps whatever visibility the layout gives
                        // it.
                        viewModel.adInfo?.let { ad ->
                            mDanmakuAdGroup.visibility = View.VISIBLE
                            // Closing hides the ad group and logs a close event. Any exception
                            // while building or sending the event is swallowed.
                            mDanmakuAdCloseImg.setOnClickListener {
                                mDanmakuAdGroup.visibility = View.GONE
                                try {
                                    EventBuilder(null, "close", "1").apply {
                                        putString(
                                            "event_type",
                                            "ad"
                                        )
                                        putString(
                                            "position",
                                            "danmakulist"
                                        )
                                        putString("index", "1")
                                        // The ad's position field is reported as ad_id and its
                                        // total as rule_id, here and in the show and click events.
                                        putInt("ad_id", viewModel.adInfo?.position ?: 0)
                                        putInt("rule_id", viewModel.adInfo?.total ?: 0)
                                        addAudioParams(this)
                                        send(false)
                                    }
                                } catch (ex: Exception) {
                                }
                            }

                            ImageLoader.load("${ad.name}${1.0f}")
                                .into(mDanmakuAdImg)

                            try {
                                // The show event is logged once for each status-5 delivery that
                                // carries an ad. An exception while building it is swallowed.
                                EventBuilder(null, "show", "1").apply {
                                    putString("event_type", "ad")
                                    putInt("rule_id", viewModel.adInfo?.total ?: 0)
                                    putInt("ad_id", viewModel.adInfo?.position ?: 0)
                                    putString("position", "danmakulist")
                                    putString("index", "1")
                                    addAudioParams(this)
                                    send(false)
                                }
                            } catch (ex: Exception) {
                            }

                        }
                    }

                    3 -> {
                        // updateSendIndicator reads the pending flag before it is cleared, so a
                        // comment the user just posted still keeps the hint hidden on this pass.
                        mRefreshView.setState(RefreshView.RefreshState.done)
                        updateSendIndicator()
                        mSendPending = false
                        // mParser is lateinit and is assigned only here, so onDanmakuSend checks
                        // that it has been initialised before reading it.
                        mParser = DanmakuLoader(
                            this@DanmakuListActivity,
                            viewModel.danmakuList
                        )
                        // Each status-3 pass builds a new loader over the current list and
                        // prepares the view again with the same context.
                        mDanmakuView.prepare(
                            mParser,
                            mContext
                        )
                    }

                    4 -> {
                        // The error text is shown both in the refresh view and as a toast.
                        mRefreshView.setState(RefreshView.RefreshState.error)
                        mRefreshView.setErrorText(viewModel.errorMessage)
                        ToastUtils.show(viewModel.errorMessage)
                    }

                    2 -> {
                        val danmakuPostEvent = EventBuilder(null, "danmaku_post", "1")
                        danmakuPostEvent.putString("event_type", "enter")
                        danmakuPostEvent.putString("refer", "danmaku_list")
                        danmakuPostEvent.putString("status", "disabled")
                        danmakuPostEvent.putInt("err_code", 0)
                        addAudioParams(danmakuPostEvent)
                        danmakuPostEvent.send(false)
                        ToastUtils.show(viewModel.placeholder)
                    }
                }
            }
        )

    }

    /**
     * Adds audio_id and chapter_id from the current play item. With no play item, the event goes
     * out without them. Every event this activity builds passes through here before it is sent.
     */
    fun addAudioParams(danmakuEnterEvent: EventBuilder) {
        val playItem = PlayerManager.getCurrentPlayItem()
        if (playItem != null) {
            danmakuEnterEvent.putString("audio_id", playItem.storyId)
            danmakuEnterEvent.putString("chapter_id", playItem.chapterId)
        }
    }

    /**
     * Acts only when the view is prepared and the player is playing. If the player is more than
     * 2000 ms ahead of the view's time, o is called with the player position; a smaller or
     * negative gap just resumes the view. For example, player 10,000 against view 7,500 gives
     * 2,500 and takes the first path.
     */
    fun syncDanmakuTime() {
        val paused = mDanmakuView.isPaused

        val isPlaying = PlayerManager.isPlaying()

        if (mDanmakuView.isPrepared && PlayerManager.isPlaying()) {
            val delta = PlayerManager.getPosition() - mDanmakuView.currentTime
            if (delta > 2000) {
                mDanmakuView.o(PlayerManager.getPosition())
            } else {
                mDanmakuView.resume()
            }
        }
    }

    fun updatePlayIndicator() {
        // The play hint is visible whenever the player is not playing.
        mDanmakuPlayIndicateGp.visibility = if (!PlayerManager.isPlaying()) View.VISIBLE else View.GONE
    }

    /**
     * The send hint shows only when no own post is pending, the loaded list is empty and audio is
     * playing. Every other case hides it.
     */
    fun updateSendIndicator() {
        if (mSendPending) {
            mDanmakuSendIndicateGp.visibility = View.GONE
        } else {
            mDanmakuSendIndicateGp.visibility = if (viewModel.danmakuList.size == 0)
                if (PlayerManager.isPlaying()) View.VISIBLE else View.GONE
            else View.GONE
        }
    }

    fun updateAudioPlayIcon() {
        val iconId =
            if (PlayerManager.isPlaying()) R.drawable.dmk_playing else R.drawable.dmk_pause
        mAudioPlayStateImg.setImageResource(iconId)
    }

    /**
     * A logged-in user with stored settings and dmk_post 1 gets the editor, which receives the
     * settings. Any other dmk_post logs, toasts and closes the screen. Missing settings only
     * trigger refreshUserInfo. A logged-out user is logged with err_code 401 and sent to QR login.
     * Both the editor path and the login path pause audio and flag it for onResume if it was
     * playing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mDanmakuSendBtn -> {
                if (UserSession.isLoggedIn()) {
                    mDmkConfig?.let {
                        if (it.dmk_post == 1) {
                            val dmkPostEvent = EventBuilder(null, "danmaku_post", "1")
                            dmkPostEvent.putString("event_type", "enter")
                            dmkPostEvent.putString("refer", "danmaku_list")
                            dmkPostEvent.putString("status", "pass")
                            addAudioParams(dmkPostEvent)
                            dmkPostEvent.send(false)

                            if (PlayerManager.isPlaying()) {
                                mResumeAudioPending = true
                            }
                            PlayerManager.pause()
                            val edit = Intent(this, DanmakuEditorActivity::class.java)
                            edit.putExtra("dmkConfig", it)
                            startActivity(edit)
                        } else {
                            val dmkPostEvent = EventBuilder(null, "danmaku_post", "1")
                            dmkPostEvent.putString("event_type", "enter")
                            dmkPostEvent.putString("refer", "danmaku_list")
                            dmkPostEvent.putString("status", "disabled")
                            dmkPostEvent.putString("err_code", "danmaku_post_0")
                            addAudioParams(dmkPostEvent)
                            dmkPostEvent.send(false)
                            ToastUtils.show("弹幕功能临时关闭～")
                            this@DanmakuListActivity.finish()
                        }
                    } ?: viewModel.refreshUserInfo()
                } else {
                    val dmkPostEvent = EventBuilder(null, "danmaku_post", "1")
                    dmkPostEvent.putString("event_type", "enter")
                    dmkPostEvent.putString("refer", "danmaku_list")
                    dmkPostEvent.putString("status", "disabled")
                    dmkPostEvent.putString("err_code", "401")
                    addAudioParams(dmkPostEvent)
                    dmkPostEvent.send(false)
                    if (PlayerManager.isPlaying()) {
                        mResumeAudioPending = true
                    }
                    PlayerManager.pause()
                    val qrInfo = QrInfo()
                    qrInfo.title = "danmakuPost"
                    qrInfo.status = 0
                    // The login launch is a suspend call, so it runs in a new main-dispatcher
                    // coroutine scope.
                    CoroutineScope(Dispatchers.Main).launch {
                        LoginQrLaunch(this@DanmakuListActivity, qrInfo, null).invokeSuspend(Unit)
                    }
                }
            }

            R.id.mDanmakuAdImg -> {
                try {
                    // The ad's key is parsed as a route. A null route opens nothing, but the click
                    // is still logged. Any exception silently skips the remaining steps.
                    val action = Router.fromUrl(viewModel.adInfo?.key)
                    action?.open(this)
                    EventBuilder(null, "click", "1").also {
                        it.putString("event_type", "ad")
                        it.putString("position", "danmakulist")
                        it.putString("index", "1")
                        it.putInt("ad_id", viewModel.adInfo?.position ?: 0)
                        it.putInt("rule_id", viewModel.adInfo?.total ?: 0)
                        addAudioParams(it)
                        it.send(false)
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Defaults to 10,000 ms when the timeout setting cannot be read.
        var systemSleepDuration = 10000
        try {
            systemSleepDuration =
                Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)
        } catch (ex: java.lang.Exception) {
        }
        // For a timeout below 120,000 ms, the screen is kept on and the runnable clears the flag
        // after the difference. For example, a 30,000 ms timeout delays it by 90,000 ms, and the
        // system's own 30 s then makes two minutes. Removing the runnable first leaves only one
        // pending across repeated resumes.
        if (systemSleepDuration < 120000) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            mAudioPlayStateImg.removeCallbacks(screenKeepOnRunnable)
            mAudioPlayStateImg.postDelayed(
                screenKeepOnRunnable,
                (120000 - systemSleepDuration).toLong()
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        if (UserSession.isLoggedIn()) {
            mDanmakuSendBtn.text = "发弹幕"
        } else {
            mDanmakuSendBtn.text = "登录发弹幕"
        }

        // The flag is cleared only when the player is not playing, so the player is resumed at
        // most once per pause made by this screen.
        if (mResumeAudioPending) {
            if (!PlayerManager.isPlaying()) {
                mResumeAudioPending = false
                PlayerManager.resume()
            }
        }
        // Realigns the comment view with the player after the screen comes back.
        syncDanmakuTime()
    }

    override fun onPause() {
        super.onPause()
        // Stops the comment view while the screen is not in the foreground.
        pauseDanmaku()
    }

    fun pauseDanmaku() {
        // pause is called only after the view has been prepared by a status-3 pass.
        if (mDanmakuView.isPrepared) {
            mDanmakuView.pause()
        }
    }

    // keeps the screen on for at least two minutes in total
    private val screenKeepOnRunnable = Runnable {
        // Stops drawing comments before the screen is allowed to time out.
        pauseDanmaku()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These registrations make onDanmakuSend and the track callbacks active; onDestroy undoes
        // both.
        EventBus.getDefault().register(this)
        PlayerManager.addListener(PlayerManager.instance, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mDanmakuView.n()
        viewModel.danmakuById.clear()
        viewModel.danmakuList.clear()
        PlayerManager.removeListener(this)
        EventBus.getDefault().unregister(this)
        val danmakuExitEvent = EventBuilder(null, "danmaku_list", "1")
        danmakuExitEvent.putString("event_type", "exit")
        danmakuExitEvent.putString("refer", "playcontrol")
        // total_time is in whole seconds; for example, 125,900 ms elapsed gives 125.
        danmakuExitEvent.putInt("total_time", ((SystemClock.elapsedRealtime() - mStartTime) / 1000).toInt())

        val playItem = PlayerManager.getCurrentPlayItem()
        if (playItem != null) {
            danmakuExitEvent.putLong("at_time", PlayerManager.getPosition() / 1000)
        }
        addAudioParams(danmakuExitEvent)
        danmakuExitEvent.putInt("total_count", mSentCount)
        danmakuExitEvent.send(false)
        // Drops a pending screen runnable so that it cannot run after the activity is destroyed.
        mAudioPlayStateImg.removeCallbacks(screenKeepOnRunnable)
        mDmkConfig = null
    }

    override fun onTrackStart(mediaId: String?, title: String?) {
        // A new track resets the shown count and reloads comments for it. The status-3 branch then
        // prepares the view again.
        mSentCount = 0
        mDanmakuView.n()
        loadDanmakuList()
    }

    override fun onTrackEnd(mediaId: String, state: Int, position: Long, flags: Int) {
        updateAudioPlayIcon()
        // States 0, 1, 2 and 7 pause the comment view. State 3 refreshes both indicators and
        // realigns the view. Other states only update the icon.
        when (state) {
            0, 1, 2, 7 -> {
                pauseDanmaku()
            }

            3 -> {
                updatePlayIndicator()
                updateSendIndicator()
                syncDanmakuTime()
            }
        }
    }

    override fun onTrackError(errorCode: Int, position: Long, message: String?) {
        super.onTrackError(errorCode, position, message)
    }

    override fun onTrackProgress(mediaId: String?, position: Long, flags: Int, event: String?) {
    }

    override fun onTrackChanged(mediaId: String?) {
    }

    /**
     * Base type for both holders. bindDanmaku fills the view from the stored comment that the
     * item's text points to.
     */
    abstract inner class DanmakuViewHolder(itemView: View) :
        ViewCacheStuffer.ViewHolder(itemView) {

        abstract fun bindDanmaku(danmaku: BaseDanmaku)
    }

    /**
     * Creates and fills one DanmakuRoundRectView per item for the comment view. g picks the holder
     * type from the stored comment, onCreateViewHolder builds the matching holder, and e and f
     * manage the avatar tag around the item's life.
     */
    inner class DanmakuAdapter : ViewCacheStuffer<DanmakuViewHolder>() {

        // prepares the avatar task on a background thread
        override fun e(danmaku: BaseDanmaku) {
            // Only an item that has text but no tag gets an AvatarTask. The prepare step runs in
            // either case.
            CoroutineScope(Dispatchers.IO).launch {
                if (danmaku.tag == null && danmaku.text != null) {
                    val dmkViewModel = viewModel.findDanmakuById(danmaku.text.toString())
                    val avatarUrl = dmkViewModel?.danmaku?.Avatar
                    if (!avatarUrl.isNullOrEmpty()) {
                        danmaku.tag = AvatarTask(avatarUrl, danmaku, avatarSize, avatarSize, mDanmakuView)
                    }
                }
                ViewCachePrepareCoroutine(danmaku, this@DanmakuListActivity).prepare()
            }
        }

        // recycles the cached avatar bitmap
        override fun f(danmaku: BaseDanmaku) {
            // A non-null tag is cast to AvatarTask. The bitmap cached under its url is recycled,
            // unless it is already recycled, and removed from the map. The tag is cleared in every
            // case.
            if (danmaku.tag != null) {
                val hdlAvatarTask = danmaku.tag as AvatarTask
                if (hdlAvatarTask.url != null && hdlAvatarTask.url!!.isNotEmpty()) {
                    val imageCache = mDanmakuView.p
                    if (imageCache != null) {
                        val bitmaps = imageCache.bitmaps
                        if (!bitmaps.isEmpty() && bitmaps.containsKey(hdlAvatarTask.url)) {
                            val bitmap = bitmaps[hdlAvatarTask.url]
                            if (bitmap != null && !bitmap.isRecycled) {
                                bitmap.recycle()
                            }
                            bitmaps.remove(hdlAvatarTask.url)
                        }
                    }
                }
            }
            danmaku.tag = null
        }

        // view type: 2 for questions, 1 otherwise
        override fun g(danmaku: BaseDanmaku?): Int {
            // The text is asserted non-null and cast to String. An id with no stored comment falls
            // through to 1.
            val dmkModel = viewModel.findDanmakuById(danmaku!!.text as String)
            return if (dmkModel?.danmaku?.DmType == "question") {
                2
            } else {
                1
            }
        }

        override fun onCreateViewHolder(viewType: Int): DanmakuViewHolder {
            // Type 2 builds a question holder, and any other type builds a normal holder.
            return if (viewType == 2) {
                QuestionViewHolder(DanmakuRoundRectView(this@DanmakuListActivity))
            } else {
                NormalViewHolder(DanmakuRoundRectView(this@DanmakuListActivity))
            }
        }

        inner class NormalViewHolder(view: DanmakuRoundRectView) :
            DanmakuViewHolder(view) {

            /**
             * An id with no stored comment leaves the view untouched.
             */
            override fun bindDanmaku(danmaku: BaseDanmaku) {
                val danmakuItem = viewModel.findDanmakuById(danmaku.text as String)
                danmakuItem?.let {

                    val view = itemView as DanmakuRoundRectView
                    view.setText(abbreviate(danmakuItem.danmaku.DmText))

                    var avatarBitmap: Bitmap? = null
                    val refreshView: DanmakuView
                    var bindBy = ""
                    // A bitmap is taken only when the item has a tag, the comment has an avatar,
                    // and the cache already holds a bitmap under that address. Otherwise a null
                    // bitmap and an empty bindBy are passed on.
                    if (danmaku.tag != null && !danmakuItem.danmaku?.Avatar.isNullOrEmpty()) {
                        val imageCache = mDanmakuView.p
                        avatarBitmap = if (imageCache != null) {
                            val avatarUrl = danmakuItem.danmaku?.Avatar
                            val bitmaps = imageCache.bitmaps
                            if (!bitmaps.isEmpty() && bitmaps.containsKey(avatarUrl)) bitmaps[avatarUrl] else null
                        } else {
                            null
                        }

                        Logger.debug(
                            TAG,
                            "danmaku getAvatarBitmap  url:${danmakuItem.danmaku?.Avatar}++${avatarBitmap?.hashCode() ?: 0} dmText:${danmakuItem.danmaku.DmText}"
                        )
                        refreshView = mDanmakuView
                        bindBy = danmakuItem.danmaku?.Avatar ?: ""
                    } else {
                        refreshView = mDanmakuView
                    }
                    view.setAvatarBitmap(avatarBitmap, bindBy, refreshView, danmaku, avatarSize)

                    danmaku.y++
                    view.setIsVip(danmakuItem.danmaku?.isVip() ?: false)
                    view.setPraiseNumber(danmakuItem.statis!!.LikeCount)
                    view.setText(abbreviate(danmakuItem.danmaku.DmText))
                    // A missing or empty color value gives white. Any other value is parsed as a
                    // color string.
                    view.setTextColor(
                        if (danmakuItem.danmaku.ColorValue.isNullOrEmpty()) Color.WHITE
                        else Color.parseColor(danmakuItem.danmaku.ColorValue)
                    )
                    // Only comments whose user id matches the logged-in user's id string get the
                    // first background color with background drawing on. All others, and every
                    // comment while logged out, get the second color with drawing off.
                    if (UserSession.isLoggedIn()) {
                        if (TextUtils.equals(
                                danmakuItem.danmaku?.UserId,
                                UserSession.userId.toString()
                            )
                        ) {
                            view.setBgColor(Color.parseColor("#534049"))
                            view.setIsDrawBg(true)
                        } else {
                            view.setBgColor(Color.parseColor("#50000000"))
                            view.setIsDrawBg(false)
                        }
                    } else {
                        view.setBgColor(Color.parseColor("#50000000"))
                        view.setIsDrawBg(false)
                    }
                    view.requestLayout()
                }
            }
        }

        inner class QuestionViewHolder(view: DanmakuRoundRectView) :
            DanmakuViewHolder(view) {

            /**
             * Question text gets a fixed prefix before the shortened message. The color rule
             * matches the normal holder, and the background color is fixed.
             */
            override fun bindDanmaku(danmaku: BaseDanmaku) {
                val danmakuItem = viewModel.findDanmakuById(danmaku.text as String)
                if (danmakuItem != null) {
                    val dmkRoundView = itemView as DanmakuRoundRectView
                    dmkRoundView.setIsVip(danmakuItem.danmaku?.isVip() ?: false)
                    dmkRoundView.setText("提问：" + danmakuItem.danmaku?.DmText?.let { abbreviate(it) })
                    dmkRoundView.setTextColor(
                        if (danmakuItem.danmaku.ColorValue.isNullOrEmpty()) Color.WHITE else Color.parseColor(
                            danmakuItem.danmaku.ColorValue
                        )
                    )
                    dmkRoundView.setBgColor(Color.parseColor("#5623C3F5"))
                    // The answer count is asserted non-null. A positive count is shown as is, and
                    // zero or a negative count is shown as 0; for example, -2 shows 0.
                    if (danmakuItem.statis?.AnsCount!! > 0) {
                        dmkRoundView.setPraiseNumber(danmakuItem.statis?.AnsCount!!)
                    } else {
                        dmkRoundView.setPraiseNumber(0)
                    }
                    dmkRoundView.requestLayout()
                }
            }
        }

    }

    /** The view with this id (as the synthetic view properties find it). */
    fun findCachedView(id: Int): View? = findViewById(id)

    companion object {
        const val DEFAULT_INDEX = 0

        // Keeps the first 12 UTF-16 characters and appends "...". A 15-character text becomes its
        // first 12 characters plus "...", and a text of 12 or fewer characters is returned
        // unchanged.
        fun abbreviate(text: String): String {
            var text = text
            text = if (text.length > 12) {
                text.substring(0, 12) + "..."
            } else text
            return text
        }
    }

}
