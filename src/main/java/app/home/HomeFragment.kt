/*
 * Shows the home screen: a six-column grid of recommended categories that `MainViewModel`
 * supplies, plus handling for taps, login and status events, age changes and track endings, each
 * of which can request fresh recommendations or reload the last-played record. Setup is split
 * across two methods. `initView` wires the LiveData observers, the grid span rules and the
 * `ExposureHelper`. `initData` registers with `EventBus` and the network receiver after 100 ms,
 * then does the rest of startup after 1000 ms. `onDestroy` undoes those registrations. Both click
 * handlers share `ClickGuard.lastClickTime`, so a tap within 500 ms of the last accepted tap is
 * dropped.
 */
package app.home

import exposure.ExposureRepository
import analytics.EventBuilder
import androidx.viewpager2.adapter.a_2
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.audio.PlayerEvents
import app.common.BaseFragment
import app.common.RestrictManager
import app.core.AppGlobals
import app.core2.AppHelper
import app.model2.ProgressRecord
import app.model5.BaseItem
import app.permission2.FunctionGateStep
import app.permission2.HealthGuardStep
import app.permission2.NetworkPermissionValidator
import app.permission2.PassThroughStep
import app.permission2.StepChain
import app.recommend.level.RecommendLevel
import app.router.Router
import app.story.category.CategoryAdapter
import app.story.viewmodel.MainViewModel
import app.task2.SyncScope
import app.task2.UserSession
import com.airbnb.lottie.LottieCompositionFactory
import com.evmeria.android.ilisten.watch.BuildConfig
import com.evmeria.android.ilisten.watch.R
import com.seldatra.android.common.util.DefaultStepListener
import playback.status.StatusFlag
import analytics.Analytics
import tracking.ExposureHelper
import helper.HomeCache
import kotlinx.android.synthetic.main.activity_story_cate_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import category.CategoryItem
import network.NetworkHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.PlayerManager
import guard.ClickGuard
import util.LocalStore
import util.ToastUtils

class HomeFragment : BaseFragment(), View.OnClickListener,
    AdapterView.OnItemClickListener, PlayerEvents {
    @JvmField val sourceTag: String = ""
    @JvmField val logTag = "HomeFragment"
    /**
     * Process-wide cache whose `lastVersion` is compared by `showItems` to decide when home
     * entries are stale.
     */
    private val homeCache: HomeCache = HomeCache.getInstance()
    /**
     * `onClick` runs the play step chain only while this is non-null.
     */
    @JvmField var playerController: BaseItem? = null
    @JvmField var mediaController: ProgressRecord? = null
    /**
     * Created in `initView`; `initData` sets its callback and `onDestroy` releases it, which is
     * why every use is null-safe.
     */
    @JvmField var exposureHelper: ExposureHelper? = null
    /** Which home positions were already reported as seen (ExposureListener). */
    @JvmField val exposureRecorder: ExposureRepository = ExposureRepository.getInstance()
    /**
     * `requireActivity()` throws when the fragment is not attached, so the first access must
     * happen after attachment.
     */
    val adapter by lazy { CategoryAdapter(requireActivity(), this) }

    /**
     * An empty list returns before anything changes, so the grid keeps its old contents and the
     * cached version stays as it was.
     */
    fun showItems(items: List<CategoryItem>) {
        if (items.isEmpty()) {
            return
        }
        if (isAdded) {
            AppHelper.initNetwork(activity)
        }
        val endTime = System.currentTimeMillis()
        adapter.submitList(items)
        val begin = 0
        // The whole list's homepage version is taken from the first item, which the empty check
        // above guarantees exists.
        val dataVersion = items[begin].homepageVersion
        val cache = homeCache
        // 数据版本变化时，清除首页相关缓存
        if (cache.lastVersion.toInt() != dataVersion.toInt()) {
            val cacheMap = cache.cacheMap
            for (entry in cacheMap.entries) {
                val key = entry.key
                if (key.contains("home")) {
                    cacheMap.remove(key)
                }
            }
        }
        // Stored even when it is unchanged. For example, if `lastVersion` is 3 and the list
        // carries 4, keys containing "home" are dropped and 4 becomes the value the next list is
        // compared with.
        cache.lastVersion = dataVersion
        // The layout animation starts one second after the list is submitted, posted on the grid's
        // own view.
        story_cate_content.postDelayed(object : Runnable {
            override fun run() {
                story_cate_content.startLayoutAnimation()
            }
        }, 1000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.activity_story_cate_layout, container, false)
        return view
    }

    /**
     * Starts from the profile age at construction; `applyAgeCategory` updates it whenever it sees
     * a different profile age.
     */
    var savedAge = profile.ClickGuard.age

    /**
     * Ages of 0 or below are ignored. Otherwise the current profile age is re-read and compared
     * with the argument. With `savedAge` 3 and a profile age now 5, it stores 5 and requests level
     * 5. If the two are equal, nothing is requested.
     */
    private fun applyAgeCategory(age: Int) {
        if (age > 0) {
            val category = profile.ClickGuard.age
            if (category != age) {
                savedAge = category
                viewModel.requestRecommend(RecommendLevel(profile.ClickGuard.age))
                AppHelper.initNetwork(activity)
            }
        }
    }

    /**
     * Both coroutines run on the fragment's `lifecycleScope`, so they are cancelled with the
     * fragment and never run after it is destroyed.
     */
    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            delay(100)
            NetworkHolder.networkReceiver?.register(this@HomeFragment)
            EventBus.getDefault().register(this@HomeFragment)
        }
        lifecycleScope.launch {
            delay(1000)
            val activity = activity
            // The one-second wait can outlive the activity, so the rest of the startup is skipped
            // when there is no live activity.
            if (activity == null || activity.isDestroyed) {
                return@launch
            }
            viewModel.loadLastRecord()
            AppHelper.initNetwork(activity)
            // 首次进入时显示滑动引导动画
            if (!LocalStore.getBoolean("home_slide_guide") && isAdded) {
                home_slide_move_guide_lottie?.visibility = View.VISIBLE
                val task = LottieCompositionFactory.fromAsset(requireContext(), "lottie/home_guide.json.zip")
                // Loading is asynchronous; a failure is only printed, and the guide view stays
                // visible without an animation.
                task.addFailureListener { it.printStackTrace() }
                task.addListener { composition ->
                    home_slide_move_guide_lottie?.setComposition(composition)
                    home_slide_move_guide_lottie?.playAnimation()
                }
                // Returning `false` leaves the touch unconsumed, so the first touch both hides the
                // guide and reaches the views beneath it.
                home_slide_move_guide_lottie?.setOnTouchListener { guideView, _ ->
                    guideView.visibility = View.GONE
                    false
                }
            }
            PlayerManager.addListener(this@HomeFragment)
            // A chain holding a single homepage gate step, run from index 0 with a listener that
            // takes no specific action.
            val stepChain = StepChain()
            stepChain.steps.add(FunctionGateStep(1, "homepage"))
            stepChain.runFrom(0, DefaultStepListener())
            exposureHelper?.callback = ExposureListener(this@HomeFragment)
            // Pushes the logged-in state into the view model only when a user session exists at
            // this point.
            if (UserSession.isLoggedIn()) {
                viewModel.loginState.value = 1
            }
            RestrictManager.getInstance().refreshConfig()
            viewModel.preloadTrigger.value = true
        }
    }

    /**
     * Scoped to this fragment, so the observers in `initView` and the calls elsewhere share one
     * instance.
     */
    val viewModel: MainViewModel by viewModels()

    override fun initView(view: View) {
        // The observers are bound to `viewLifecycleOwner`, so they detach when the view is
        // destroyed, even if the fragment survives.
        viewModel.preloadBean.observe(viewLifecycleOwner, Observer(ConfigChangedHandler(this)))
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { HomeInitViewModelContinuation(this@HomeFragment)() }
        viewModel.memberInfoData.observe(viewLifecycleOwner, Observer(VipStateHandler(this)))
        viewModel.lastRecordData.observe(viewLifecycleOwner, Observer(LastStoryTipsHandler(this)))
        viewModel.adLiveData.observe(viewLifecycleOwner, Observer(PlayQueueHandler(this)))

        // The first request is marked `exclusive`; `onResume` repeats this only while the grid is
        // still empty.
        val params = RecommendLevel()
        params.exclusive = true
        viewModel.requestRecommend(params)
        val rv: RecyclerView = story_cate_content
        AppHelper.initNetwork(activity)
        // The grid has six spans per row. Styles -1, 2, 3 and 6 take all six, style 5 takes two
        // (three per row) and any other style takes three (two per row). Every position below
        // `itemCount` must return an item, because `!!` throws on null.
        rv.layoutManager = GridLayoutManager(requireContext(), 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = adapter.getItemBasic(position)
                    val end = 6
                    return when {
                        position != adapter.itemCount -> {
                            when (item!!.style) {
                                // 占满一行
                                -1, 2, 3, 6 -> end
                                // 一行3个
                                5 -> 2
                                // 一行2个
                                else -> 3
                            }
                        }
                        else -> {
                            end
                        }
                    }
                }
            }
        }
        rv.adapter = adapter
        // Keeps six off-screen item views bound, so short scrolls back do not rebind them.
        rv.setItemViewCacheSize(6)
        // 避免刷新闪绿
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        txt_tips?.setOnClickListener(this)
        story_cate_playing.setOnClickListener(this)

        // Built on the same RecyclerView once its layout manager and adapter are set.
        exposureHelper = ExposureHelper(story_cate_content)
    }

    /**
     * If the profile age changed since the last check, `applyAgeCategory` sends one request and
     * the line below sends a second. Otherwise only the request below is sent.
     */
    override fun onResume() {
        super.onResume()
        applyAgeCategory(savedAge)
        AppHelper.initNetwork(activity)
        val params = RecommendLevel(profile.ClickGuard.age)
        if (adapter.itemCount <= 0) params.exclusive = true
        viewModel.requestRecommend(params)
    }

    /**
     * Uses `elapsedRealtime`. An interval strictly between 0 and 500 ms counts as fast and leaves
     * `lastClickTime` unchanged, so the window is measured from the last accepted tap. For
     * example, with a tap accepted at 1000, a tap at 1300 is dropped and a tap at 1600 (interval
     * 600) is accepted.
     */
    override fun onClick(view: View) {
        // 屏蔽快速点击
        val now = SystemClock.elapsedRealtime()
        val interval = now - ClickGuard.lastClickTime
        val isFastClick = if (interval > 0L && interval < 500L) {
            true
        } else {
            ClickGuard.lastClickTime = now
            false
        }
        if (!isFastClick) {
            checkNetwork()
            when (view.id) {
                R.id.story_cate_playing, R.id.txt_tips -> {
                    val controller = playerController
                    if (controller != null) {
                        // Four checks run in order from index 0, and `PlayControlCallback` holds
                        // the captured controller until the chain finishes.
                        val stepChain = StepChain()
                        stepChain.steps.add(NetworkPermissionValidator())
                        stepChain.steps.add(HealthGuardStep())
                        stepChain.steps.add(FunctionGateStep(2, Analytics.source))
                        stepChain.steps.add(PassThroughStep())
                        stepChain.runFrom(0, PlayControlCallback(this, controller))
                    }
                    // Runs for every accepted tap on either view, including when no controller is
                    // set.
                    a_2.c(null, "homepage_event", "1", "event_type", "playcontrol_icon")
                        .send(false)
                }
            }
        }
    }

    /**
     * Uses the same fast-tap guard as `onClick`, sharing the same `lastClickTime`.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 屏蔽快速点击
        val now = SystemClock.elapsedRealtime()
        val interval = now - ClickGuard.lastClickTime
        val isFastClick = if (interval > 0L && interval < 500L) {
            true
        } else {
            ClickGuard.lastClickTime = now
            false
        }
        if (!isFastClick) {
            checkNetwork()
            val item = adapter.getItemBasic(position)
            if (item != null) {
                if (!item.url.isNullOrEmpty()) {
                    // 解析跳转
                    val router = Router.fromUrl(item.url!!)
                    if (router != null) {
                        Analytics.source = "homePage"
                        router.open(activity)
                    } else {
                        if (TextUtils.equals(BuildConfig.BUILD_TYPE, "debug")) {
                            ToastUtils.show(getString(R.string.main_tips_will_open))
                        }
                    }
                    // Style -1 marks a module's "more" entry and reports module fields only. Every
                    // other item reports its own id, type and style.
                    if (item.style == -1) {
                        a_2.c(null, "homepage_event", "1", "event_type", "module_more")
                            .apply {
                                putString("position", "homepage")
                                putInt("homepage_id",item.homepageId)
                                putInt("module_id",item.moduleId)
                                putString("homepage_version",item.homepageVersion.toString())
                            }
                            .send(false)
                    } else {
                        if (item.itemType == 1 || item.itemType == 2) {
                            // For item types 1 and 2, the title is kept under `"specialame"`, with
                            // an empty string when the title is null.
                            LocalStore.put("specialame", item.title ?: "")
                        }
                        a_2.c(null, "homepage_event", "1", "event_type", "item")
                            .apply {
                                putString("position", "homepage")
                                putInt("id",item.id)
                                putInt("homepage_id",item.homepageId)
                                putInt("module_id",item.moduleId)
                                putString("homepage_version",item.homepageVersion.toString())
                                putInt("item_type",item.itemType)
                                putString("item_style",item.style.toString())
                            }
                            .send(false)
                    }
                    // Items with a URL end here. A null item or one without a URL falls through to
                    // the debug-only hint.
                    return
                }
            }
            // 没有url只提示
            if (TextUtils.equals(BuildConfig.BUILD_TYPE, "debug")) {
                ToastUtils.show(AppGlobals.getApplication(), R.string.err_recommend_param_null)
            }
        }
    }

    /**
     * Three independent checks run on the same `state`. With state 0 and a logged-in user, all
     * three act: config refresh and preload, a recommend request and a full sync. State 1 or 3
     * only requests recommendations, and state 4 only syncs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusFlag) {
        Logger.log(logTag, "UpdateUserInfoEvent, event=$event")
        val isLogined = UserSession.isLoggedIn()
        val status = event.state
        when {
            (isLogined && status == 0) -> {
                RestrictManager.getInstance().refreshConfig()
                viewModel.preloadTrigger.value = true
                if (!PlayerManager.isPlaying()) {
                    viewModel.loadLastRecord()
                }
            }
        }
        val loginResultCode = status
        when (loginResultCode) {
            0, 1, 2, 3, 5, 6 -> {
                viewModel.requestRecommend(RecommendLevel(profile.ClickGuard.age))
                AppHelper.initNetwork(activity)
            }
        }
        val exitResultCode = status
        when (exitResultCode) {
            0, 2, 4, 5, 6 -> {
                // The sync runs in a new IO scope that is not tied to this fragment, so it
                // continues after the fragment is destroyed.
                CoroutineScope(Dispatchers.IO).launch {
                    UserSession.sync(SyncScope.ALL)
                }
            }
        }
    }

    /**
     * Reverses the registrations made in `initData` and releases the exposure helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        exposureHelper?.release()
        EventBus.getDefault().unregister(this)
        NetworkHolder.networkReceiver?.unregister(this)
        PlayerManager.removeListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        Logger.log(logTag, "EVENT_AGE_CHANGED, event=$event")
        if (event == "baby_age") {
            // The stored age is read as a string with a default of `"0"`; `toInt` throws if the
            // stored text is not numeric.
            applyAgeCategory(LocalStore.getString("baby_age", "0").toInt())
        }
    }

    override fun onTrackStart(mediaId: String?, title: String?) {
    }

    override fun onTrackProgress(
        mediaId: String?,
        position: Long,
        duration: Int,
        title: String?
    ) {
    }

    override fun onTrackEnd(mediaId: String, endReason: Int, duration: Long, error: Int) {
        // End reasons 1, 2 and 3 reload the last-played record; other reasons leave it as it is.
        if (endReason == 1 || endReason == 2 || endReason == 3) {
            viewModel.loadLastRecord()
        }
    }

    override fun onTrackChanged(mediaID: String?) {
    }

    /**
     * Returns null when the fragment has no view or no view with that id.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        const val initialPosition = 0
    }
}
