/*
 * Runs the watch app's home screen. It inflates its layout off the main thread, then takes the
 * user through a privacy agreement, a birthday choice and a gender choice, each added as a
 * fragment over the content. Only then does it show the paged home view. Extras on the launching
 * intent, or on a later new intent, can switch the page, open the playing screen or dispatch a
 * router URL. An EventBus subscription made in initData refreshes the plaza news dot and is
 * removed in onDestroy. Boolean fields make sure the welcome audio and the home observers are set
 * up at most once per instance.
 */
package com.evmeria.android.ilisten.watch.story.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import com.evmeria.android.ilisten.watch.BuildConfig
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.play.broadcast.ExitAppBroadCastReceiver
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity
import playback.status.StatusFlag
import app.setup.AppExitManager
import app.core.AppGlobals
import logging.Logger
import app.mine.BirthdaySelFragment
import app.mine.GenderEditorFragment
import util.LocalStore
import util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.history.HistoryViewModel
import me.jessyan.autosize.AutoSizeCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.audio.SoundPlayer
import app.router.Router
import player.PlayerManager
import app.nav.PrivacyAgreementFragment
import app.core2.AppHelper
import app.exit.ExitJobScheduler
import app.task2.UserSession
import app.home.HomeResumeHandler
import app.home.MainPageChangeListener
import app.support.ViewHelper
import app.event.ConstantStatus
import app.story.viewmodel.MainViewModel

/**
 * Implements both fragment listeners so that the agreement and gender fragments, added over
 * android.R.id.content, can call back into showHome when the user finishes each step.
 */
class MainActivity : BaseActivity(), PrivacyAgreementFragment.AgreementListener, GenderEditorFragment.OnGenderEditedListener {

    /**
     * Set before the background job starts, so repeated showHome calls from the agreement, the
     * gender editor and new intents never queue the sound twice.
     */
    private var welcomeAudioStarted = false
    /**
     * showPageByState can run several times. Without this guard, each run would stack another
     * page-change callback and another ad observer.
     */
    private var homeObserversAdded = false
    /**
     * Set only when this instance finishes itself as a second launcher start, so that onDestroy
     * leaves the already running task alone.
     */
    private var duplicateLaunch = false
    /**
     * Filled from the "from" extra on every checkIntent call and compared against the launch-init
     * and notification sources.
     */
    private var fromSource: String? = ""
    private val tag = "MainActivity"

    private val viewModel by viewModels<MainViewModel>()
    private val historyViewModel by viewModels<HistoryViewModel>()
    /**
     * Created on first use, so it is built only when the home branch of showPageByState runs.
     */
    private val adapter by lazy { MainPagerAdapter(this) }
    private val twoPagerAdapter by lazy { MainTwoPagerAdapter(this) }

    override fun initLayout() {
        // the layout is inflated off the main thread, the first page is shown once it is ready
        AsyncLayoutInflater(this).inflate(R.layout.activity_main_layout, null) { view, _, _ ->
            setContentView(view)
            // Runs inside the inflation callback, so the views that showPageByState looks up exist
            // by then.
            showInitialPage()
        }

        // A second MAIN/LAUNCHER start that is not the task root is a launcher tap landing on an
        // already running task. This instance marks itself as a duplicate and finishes.
        if (!isTaskRoot) {
            val intent: Intent? = intent
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null
                && Intent.ACTION_MAIN == intent.action
            ) {
                Logger.log("LaunchActivity", "already running")
                duplicateLaunch = true
                finish()
                return
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // When the exit flag is set, the pending exit job is cancelled and the flag is
            // cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ExitAppBroadCastReceiver.getExitEnabled()) {
                ExitJobScheduler.cancelExitJob()
                ExitAppBroadCastReceiver.setExitEnabled(false)
            }
        }

        // Finishes every tracked activity that is a TreatActivity.
        for (activity in AppExitManager.activities) {
            if (activity is TreatActivity) {
                activity.finish()
            }
        }
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This registration is needed for onMessageEvent to receive StatusFlag events. It is
        // undone in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * doShow is true only from onNewIntent. In that case a launch-init source goes through
     * showHome, which calls back here with doShow false, so the call cannot repeat itself.
     */
    private fun checkIntent(intent: Intent?, doShow: Boolean) {
        fromSource = intent?.getStringExtra("from")
        if (("jump_form_launch_init" == fromSource) && doShow) {
            showHome()
            return
        }
        if ("jump_form_notification" == fromSource) {
            // Collapses the notification shade by calling StatusBarManager.collapsePanels through
            // reflection. Failures are only printed, and PlayingActivity still opens.
            val service = getSystemService("statusbar")
            if (service != null) {
                try {
                    val statusbarManager = Class.forName("android.app.StatusBarManager")
                    val collapse = statusbarManager.getMethod("collapsePanels")
                    collapse.isAccessible = true
                    collapse.invoke(service)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            val launchIntent = Intent(this, PlayingActivity::class.java)
            startActivity(launchIntent)
        }
        // A missing extra yields -1, which matches no branch. For example, key_action 1 jumps to
        // the middle page without animation.
        val key = intent?.getIntExtra("key_action", -1)
        when (key) {
            2 -> {
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
                Logger.log(tag, "回到主页面的我的页面")
            }
            1 -> {
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
                Logger.log(tag, "回到主页面")
            }
            0 -> {
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
                Logger.log(tag, "回到主页面的广场页面")
            }
            2 -> {
                Logger.log(tag, "关闭app")
                finish()
                AppExitManager.exitApp()
            }
            3 -> {
                // A missing URL becomes an empty string. If Router.fromUrl returns null, debug
                // builds show a toast and other builds do nothing.
                val urlString = intent?.getStringExtra("key_dispatch_url") ?: ""
                val router = Router.fromUrl(urlString)
                if (router != null) {
                    // Set before opening so the analytics for the routed page record the home page
                    // as the source.
                    Analytics.pageFrom = "homePage"
                    router.open(this)
                } else if (TextUtils.equals(BuildConfig.BUILD_TYPE, "debug")) {
                    ToastUtils.show(getString(R.string.main_tips_will_open))
                }
            }
        }

        // Runs on the IO dispatcher after every checkIntent call, off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            AppHelper.setComponentsEnabled(this@MainActivity)
        }
    }

    private fun showInitialPage() {
        // Until the agreement is accepted, the agreement fragment covers the content. Its onAgreed
        // callback continues the flow.
        if (!AppHelper.isPrivacyAgreed())
            supportFragmentManager
                ?.beginTransaction()
                ?.run {
                    add(
                        android.R.id.content,
                        PrivacyAgreementFragment(),
                        ""
                    )
                    this
                }
                ?.commit()
        else
            showHome()
    }

    private fun showHome() = showPageByState()

    /**
     * Checks the setup steps in order: birthday, then gender, then home. For example, with a saved
     * birthday and a gender of -1, the gender editor opens, and onGenderEdited then re-runs this
     * check.
     */
    private fun showPageByState() {
        startWelcomeAudio()
        // A null or empty "baby_age" value counts as no birthday chosen, even if a gender was
        // already picked.
        val birthday = LocalStore.getString("baby_age", "")
        val gender = LocalStore.getInt(-1, "key_gender")
        if (birthday.isNullOrEmpty()) {//如果没有保存生日，则有可能没有选择性别（有可能选择了性别）
            //跳转到选择生日页面
            supportFragmentManager.beginTransaction()
                .run {
                    add(android.R.id.content, BirthdaySelFragment().run {
                        arguments = Bundle().run {
                            // "from" set to 1 tells both fragments they were opened from this
                            // setup flow.
                            putInt("from", 1)
                            this
                        }
                        this
                    }, "")
                    this
                }
                .commit()
        } else if (gender == -1) {//如果没有选择性别
            //跳转到选择性别
            supportFragmentManager.beginTransaction()
                .run {
                    add(android.R.id.content, GenderEditorFragment().run {
                        arguments = Bundle().run {
                            putInt("from", 1)
                            this
                        }
                        this
                    }, "")
                    this
                }
                .commit()
        } else {
            findViewById<AppCompatImageView>(R.id.iv_top_home).isSelected = true
            findViewById<ViewPager2>(R.id.viewPager).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lTab).visibility = View.VISIBLE

            AppHelper.setupNetwork()

            findViewById<ConstraintLayout>(R.id.clTopPlaza).visibility = View.VISIBLE
            findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
            // The home view opens on page 1. A limit of 2 keeps the neighbouring pages built on
            // both sides.
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
            findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
            if (!homeObserversAdded) {
                homeObserversAdded = true
                findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(MainPageChangeListener(this))

                // Ad results from loadAd below are passed to HomeResumeHandler for as long as this
                // activity is alive.
                viewModel.adData.observe(this, HomeResumeHandler(this))
            }

            backNavigable = false

            findViewById<FrameLayout>(R.id.main_layout).setBackgroundColor(ContextCompat.getColor(this,
                R.color.main_bg))

            viewModel.loadAd("watch_homepage")

            updatePlazaNewsDot()

            // Runs after the adapter and default page are set, so intent extras can override page
            // 1. doShow false keeps it from calling showHome again.
            checkIntent(intent, false)

            intent
        }
    }

    /**
     * The dot is visible only when the user is logged in, a stored notice exists and its home
     * count is above 0. Every other case hides it.
     */
    private fun updatePlazaNewsDot() {
        AppHelper.crashSender()
        if (UserSession.isLoggedIn()) {
            val notice = LocalStore.getNotice()
            if (notice != null) {
                val dot = findViewById<AppCompatImageView>(R.id.iv_top_plaza_news)
                if (notice.getNoticeHomeNum() > 0)
                    dot.visibility = View.VISIBLE
                else
                    ViewHelper.hideView(dot)
            } else
                ViewHelper.hideView(findViewById<AppCompatImageView>(R.id.iv_top_plaza_news))
        } else
            ViewHelper.hideView(findViewById<AppCompatImageView>(R.id.iv_top_plaza_news))

    }

    private fun startWelcomeAudio() {
        // The sound loads only after the agreement, only in normal ringer mode and only while
        // nothing is playing. The audio checks run on the IO dispatcher.
        if (AppHelper.isPrivacyAgreed() && !welcomeAudioStarted) {
            welcomeAudioStarted = true
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val app = AppGlobals.getApplication()
                    val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL &&
                        !PlayerManager.isPlaying()
                    ) {
                        SoundPlayer.INSTANCE.loadSound(R.raw.welcome_koudaigushi)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onAgreed() {
        // The initializer starts before showHome, so setup steps run only after the user has
        // agreed.
        AppExitManager.startInitializer()
        showHome()
    }

    override fun onGenderEdited() {
        showHome()
    }

    /**
     * Delivered on the main thread because updatePlazaNewsDot touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusFlag) {
        when (event.state) {
            ConstantStatus.MSG_INT_NOTICE_UPDATE -> updatePlazaNewsDot()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Destroying this activity exits the app unless playback is running or it was a duplicate launch.
        if (!duplicateLaunch && !PlayerManager.isPlaying())
            AppExitManager.exitApp()
    }

    override fun getResources(): Resources {
        // runOnUiThread runs the density conversion at once on the main thread and posts it from
        // other threads. A call from a background thread may therefore return resources before the
        // conversion has run.
        runOnUiThread {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passes doShow true so that a launch-init source can bring up the home flow again.
        checkIntent(intent, true)
    }

    fun findCachedView(id: Int): View? = findViewById(id)

    companion object{
        const val defaultFlag = 0
    }
}
