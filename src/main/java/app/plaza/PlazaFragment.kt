/*
 * Shows a plaza screen whose layout sits in a ViewStub. The stub is inflated from onResume or from
 * a delayed main-thread message, whichever runs first. The screen holds a login or profile header,
 * a news red dot, a radar area with a centre news view and friend views, a list, and a one-time
 * slide guide. PlazaViewModel and MineViewModel LiveData observers, plus EventBus status events
 * registered in initData, drive refreshUserInfo and updateNewsVisibility. onPause schedules a
 * delayed teardown of the radar views that onResume cancels, and onDestroyView unregisters from
 * EventBus and clears the shared lists, maps and view cache.
 */
package app.plaza

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.a_2

import analytics.Analytics
import app.common.BaseFragment
import app.core2.AppHelper
import app.daddy.support.DaddyHelper
import guard.ClickGuard.isFastClick
import app.event.ConstantStatus
import playback.status.DaddyStatusEvent
import playback.status.StatusFlag
import app.history.MineViewModel
import app.plaza.adapter.PlazaAdapter
import app.plaza.model.ItemGroup
import app.plaza.model.MessageItem
import app.router.Router
import app.task2.UserSession
import util.LocalStore
import util.ToastUtils
import com.evmeria.android.ilisten.watch.BuildConfig
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.daddy.view.MyLottieAnimationView
import com.evmeria.android.ilisten.watch.plaza.ui.MyHomepageActivity
import com.evmeria.android.ilisten.watch.plaza.ui.NewsStartActivity
import com.evmeria.android.ilisten.watch.plaza.view.PlazaCentreNewsView
import com.evmeria.android.ilisten.watch.plaza.view.PlazaFriendView
import com.seldatra.android.common.util.GsonUtils
import daddy.DaddyManager
import imageloader.ImageRequest
import account.qrcode.startLoginQr
import com.airbnb.lottie.LottieCompositionFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import plaza.viewmodel.PlazaViewModel
import tracking.EventSender
import java.util.concurrent.ConcurrentHashMap

class PlazaFragment : BaseFragment(), View.OnClickListener,
    PlazaFriendView.Listener {

    /**
     * Chooses what onResume does: when false it sets feedTrigger, when true it asks DaddyManager
     * to re-check the pet state.
     */
    private var hidden = false
    private var friendListAdapter: ItemGroup? = null
    var inflatedView: View? = null
    var scrollRoot: CoordinatorLayout? = null
    @JvmField var radarLayout: FrameLayout? = null
    private var centreNewsView: PlazaCentreNewsView? = null

    /** 登录前布局 */
    private var notLoggedInLayout: ConstraintLayout? = null
    var loggedInLayout: ConstraintLayout? = null
    private var recyclerView: RecyclerView? = null
    private var slideGuideButton: ConstraintLayout? = null
    @JvmField var slideGuideLottie: MyLottieAnimationView? = null
    val plazaViewModel by lazy {
        ViewModelProvider(this).get(PlazaViewModel::class.java)
    }
    private val friendViewModel by lazy {
        ViewModelProvider(this).get(MineViewModel::class.java)
    }
    /**
     * Replaced as a whole by the friendsData observer in initData, and emptied in onDestroyView;
     * onResume reads its emptiness.
     */
    @JvmField val friendList = arrayListOf<MessageItem>()
    /**
     * Starting angles copied into positions on every onResume, so positions always starts a
     * visible cycle with these five values.
     */
    private val defaultPositions =
        arrayListOf(20.0, 90.0, 155.0, 215.0, 320.0)//合集
    /**
     * Angle values that onResume refills from defaultPositions, onAngleUpdate appends to, and
     * onPause teardown or onDestroyView empties.
     */
    @JvmField val positions = arrayListOf(20.0, 90.0, 155.0, 215.0, 320.0)//合集
    /**
     * Friend views keyed by an index; concurrent so it can be cleared or shrunk while other code
     * holds it.
     */
    @JvmField val friendViews =
        ConcurrentHashMap<Int, PlazaFriendView>()
    /**
     * Hex tint applied to both header backgrounds at the end of every refreshUserInfo; it must be
     * a string Color.parseColor accepts.
     */
    var bubbleColor = "#694BB7"
    @get:JvmName("plazaAdapterLazy")
    private val plazaAdapter by lazy {
        // Created on first access with the current activity, which happens when inflateStubView
        // attaches it to the RecyclerView or when refreshData fires.
        PlazaAdapter(
            activity,
            PlanetItemClickListener(this)
        )
    }

    /** 底部 slide 引导弹窗是否已展示，避免多次弹出 */
    private var guideShown = false

    /**
     * Pending radar teardown started by onPause; kept so onResume can cancel it.
     */
    private var pauseTeardownJob: Job? = null

    override fun onPause() {
        super.onPause()
        // Stops pending view-model handler messages so the delayed message that onResume posts
        // does not run while paused.
        plazaViewModel.handler.removeCallbacksAndMessages(null)
        // The 300 ms delay means a pause followed by a resume within that time keeps the radar
        // views, because onResume cancels this job before it removes them.
        pauseTeardownJob = MainScope().launch {
            delay(300)
            radarLayout?.removeAllViews()
            centreNewsView = null
            friendViews.clear()
            positions.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        pauseTeardownJob?.cancel()
        refreshHandler.removeCallbacksAndMessages(null)
        // Inflates the layout at once if the 400 ms message from initView has not done it yet; if
        // the stub is already inflated, the call does nothing.
        inflateStubView()
        CoroutineScope(Dispatchers.IO)
            .launch { plazaViewModel.loadNotice() }
        positions.clear()
        positions.addAll(defaultPositions)
        activity?.let {
            val params = HashMap<String, String>()
            params["event"] = "gc"
            params["__t_cie_"] = "1"
            Analytics.eventSink?.submit("gc", params, false)
            EventSender(it, "gc").send()
        }
        // Builds the centre news view only when none exists and the radar container is inflated,
        // which happens on first resume or after the onPause teardown nulled it.
        if (centreNewsView == null && radarLayout != null) {
            context?.let { ctx ->
                centreNewsView =
                    PlazaCentreNewsView(
                        ctx, radarLayout!!,
                        NewsClickListener(this)
                    )
                radarLayout!!.addView(centreNewsView)
            }
        }
        refreshUserInfo()
        if (!hidden) {
            plazaViewModel.feedTrigger.value = "1"
        }
        plazaViewModel.radarTrigger.value = "1"
        if (hidden) {
            DaddyManager.checkPetState()
        }
        if (friendList.isEmpty()) {
            plazaViewModel.radarTrigger.value = "1"
        }
        plazaViewModel.handler.apply {
            removeCallbacksAndMessages(null)
            // Posts message 10 to the view-model handler after a random 500 to 2000 ms delay, for
            // example 1200 ms; earlier copies are removed first so only one is pending.
            sendEmptyMessageDelayed(10, (500..2000).random().toLong())
        }
        // Resets the home notice count in the stored notice to 0, writes it back as JSON, then
        // posts a notice update that onMessageEvent(StatusFlag) turns into an updateNewsVisibility
        // call.
        if (UserSession.isLoggedIn()) {
            LocalStore.loadNoticeMessage()?.let {
                it.setNoticeHomeNum(0)
                LocalStore.putString(
                    "notice_message_info",
                    GsonUtils.toJson2(it)
                )
            }
            EventBus.getDefault().post(StatusFlag(ConstantStatus.MSG_INT_NOTICE_UPDATE, true))
        }
        //引导页看完后不显示
        LocalStore.putBoolean("home_slide_guide", true)
        // guideShown limits the guide check to the first resume of this fragment instance,
        // whatever the stored flag says later.
        if (!guideShown) {
            guideShown = true
            if (!LocalStore.getBoolean("plaza_slide_guide")) {
                MainScope()
                    .launch {
                        delay(500)
                        // The 500 ms delay can outlast the fragment, so the check must pass before
                        // requireContext, which would throw if the fragment is detached.
                        if (isAdded && activity?.isDestroyed == false) {
                            slideGuideButton?.visibility = View.VISIBLE
                            LottieCompositionFactory.fromAsset(requireContext(), "lottie/home_guide.json.zip")
                                .apply {
                                    // An empty failure listener keeps a failed asset load from
                                    // reaching the default Lottie failure handling; the guide
                                    // button then stays visible without animation.
                                    addFailureListener { }
                                    addListener {
                                        slideGuideLottie?.setComposition(it)
                                        slideGuideLottie?.playAnimation()
                                    }
                                }
                            // Returning true consumes the touch, so the first touch on the guide
                            // only hides it and stops the animation.
                            slideGuideButton?.setOnTouchListener { _, _ ->
                                slideGuideButton?.visibility = View.GONE
                                slideGuideLottie?.cancelAnimation()
                                true
                            }
                        }
                    }
            }
        }
    }

    override fun onRemoved(view: PlazaFriendView) {
        if (isFastClick())
            return
        checkNetwork()
        // A missing or differently typed tag gives null, and then only the click is tracked.
        val curItem = view.tag as? MessageItem
        trackClick("others", null, null)
        curItem?.btnRoute?.let { route ->
            openDeepLink("$route${if (route.contains("?")) "&refer=gc" else "?refer=gc"}")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // Each observer uses this fragment as lifecycle owner, so the callbacks run only while the
        // fragment is at least started.
        friendViewModel.memberInfoData.observe(this) { refreshUserInfo() }
        plazaViewModel.friendsData.observe(this) { items ->
            friendList.clear()
            friendList.addAll(items)
        }
        plazaViewModel.stateData.observe(this) { refreshUserInfo() }
        plazaViewModel.newsData.observe(this) { updateNewsVisibility() }
        plazaViewModel.refreshData.observe(this) { plazaAdapter.notifyDataSetChanged() }
        // Each planetData value is handled by a new RadarStateHandler bound to this fragment.
        plazaViewModel.planetData.observe(this) { RadarStateHandler(this).invoke(it) }
        plazaViewModel.moreNoticeData.observe(this) { NoticeLoadLambda(this).invoke(it) }
        // The same observer class serves two sources, with mode 1 for radar ticks and mode 0 for
        // pet state.
        plazaViewModel.radarTick.observe(this) { PlazaObserver(this, 1).onChanged(it) }
        plazaViewModel.petStateData.observe(this) { PlazaObserver(this, 0).onChanged(it) }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.viewstub_plaza, container, false)
    }

    override fun initView(view: View) {
        // Posts the first stub inflation 400 ms after the view is created; refreshHandler inflates
        // on any message it receives.
        refreshHandler.sendEmptyMessageDelayed(10, 400)
    }

    /**
     * Looks up a view by id once and then serves it from viewCache4; a missing view returns null
     * and is not cached, so a later call searches again.
     */
    private fun findCachedView(id: Int): View? {
        var cached = viewCache4[id]
        if (cached == null) {
            cached = this.view?.findViewById(id) ?: return null
            viewCache4[id] = cached
        }
        return cached
    }

    private fun inflateStubView() {
        try {
            // The ViewStub stays cached after inflation, so the second call reaches inflate() on
            // an already inflated stub and goes to the catch below. A null lookup makes the cast
            // fail the same way.
            inflatedView = (findCachedView(R.id.stubPlaza) as ViewStub).inflate()
            (findCachedView(R.id.stubPlaza) as ViewStub).visibility = View.VISIBLE
            loggedInLayout = inflatedView?.findViewById(R.id.cl_logined)
            loggedInLayout?.setOnClickListener(this)
            notLoggedInLayout = inflatedView?.findViewById(R.id.cl_unlogin)
            notLoggedInLayout?.setOnClickListener(this)
            inflatedView?.findViewById<ImageView>(R.id.iv_news)?.setOnClickListener(this)
            // The RecyclerView is set up only while an activity is attached, because the layout
            // manager needs its context.
            activity?.let {
                recyclerView = inflatedView?.findViewById(R.id.mRecyclerView)
                recyclerView?.layoutManager = LinearLayoutManager(it)
                recyclerView?.adapter = plazaAdapter
            }
            scrollRoot = inflatedView?.findViewById(R.id.root_Scrollview)
            radarLayout = inflatedView?.findViewById(R.id.fl_radar)
            slideGuideButton = inflatedView?.findViewById(R.id.slide_move_guide_btn)
            slideGuideLottie = inflatedView?.findViewById(R.id.slide_move_guide_lottie)
        } catch (e: Exception) {
            // The stub can be inflated only once; later calls end up here
        }
    }

    override fun onClick(v: View) {
        if (isFastClick())
            return
        checkNetwork()
        // Every branch checks login first, so a tap on the logged-in header while logged out also
        // starts the QR login.
        when (v.id) {
            R.id.cl_logined -> {
                trackClick("mine", null, null)
                if (UserSession.isLoggedIn()) {
                    activity?.let {
                        MyHomepageActivity.Launcher.start(it, "gc")
                    }
                } else {
                    activity?.startLoginQr()
                }
            }

            R.id.cl_unlogin -> {
                trackClick("login", null, null)
                if (!UserSession.isLoggedIn()) {
                    activity?.startLoginQr()
                }
            }

            R.id.iv_news -> {
                activity?.apply {
                    AppHelper.initCrash()
                    trackClick("msg", null, null)
                    if (!UserSession.isLoggedIn()) {
                        startLoginQr()
                    } else {
                        startActivity(
                            Intent(
                                this,
                                NewsStartActivity::class.java
                            )
                        )
                    }
                }
            }
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DaddyStatusEvent?) {
        // A null event maps to -2, and -2 is passed on to stateChangeTask like any other status;
        // only 999 re-checks the pet state instead.
        when (val state = event?.statusId ?: -2) {
            999 -> DaddyManager.checkPetState()
            else -> plazaViewModel.stateChangeTask(state)
        }
    }

    /**
     * Switches between the login and profile headers, fills avatar, name, VIP border and play
     * state from UserSession.profile, then retints both headers with bubbleColor.
     */
    fun refreshUserInfo() {
        updateNewsVisibility()
        if (UserSession.isLoggedIn()) {
            notLoggedInLayout?.let { DaddyHelper.hideView(it) }
            loggedInLayout?.visibility = View.VISIBLE
            val profile = UserSession.profile
            if (profile != null) {
                inflatedView?.apply {
                    val avatar = profile.avatar ?: ""
                    // The size suffix is added even to a missing avatar, giving "-s150", and the
                    // placeholder and error images cover that case.
                    ImageRequest.ImageRequestBuilder("$avatar-s150").apply {
                        placeholderRes = R.drawable.icon_default_head_round
                        errorRes = R.drawable.icon_default_head_round
                        circleCrop()
                    }.into(findViewById(R.id.iv_avatar_img))
                    findViewById<TextView>(R.id.tv_user_name).apply {
                        text = profile.nickname
                    }
                    findViewById<ImageView>(R.id.iv_border).apply {
                        setImageResource(
                            if (profile.isVip()) {
                                R.drawable.shape_user_border_vip_bg
                            } else {
                                R.drawable.shape_user_border_no_vip_bg
                            }
                        )
                    }
                    // The state row shows when either the icon or the name is present, and missing
                    // parts become empty strings.
                    if (!profile.playStateIcon.isNullOrEmpty()
                        || !profile.playStateName.isNullOrEmpty()
                    ) {
                        findViewById<ImageView>(R.id.iv_user_state).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_user_state).visibility = View.VISIBLE
                        ImageRequest.ImageRequestBuilder("${profile.playStateIcon ?: ""}-s150")
                            .into(findViewById(R.id.iv_user_state))
                        findViewById<TextView>(R.id.tv_user_state).apply {
                            text = profile.playStateName ?: ""
                        }
                    } else {
                        DaddyHelper.hideView(findViewById<ImageView>(R.id.iv_user_state))
                        DaddyHelper.hideView(findViewById<TextView>(R.id.tv_user_state))
                    }
                }
            }
        } else {
            notLoggedInLayout?.visibility = View.VISIBLE
            loggedInLayout?.let { DaddyHelper.hideView(it) }
        }
        applyBubbleBackground(bubbleColor)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any inflation message still pending so it cannot run against the destroyed view.
        refreshHandler.removeCallbacksAndMessages(null)
        this.friendViews.clear()
        radarLayout?.removeAllViews()
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this)
        centreNewsView = null
        positions.clear()
        friendList.clear()
        // Drops cached views from the destroyed hierarchy so findCachedView looks them up again in
        // the next view.
        clearViewCache()
    }

    /**
     * Adds the reported angle back to positions and removes the view stored under index from
     * friendViews.
     */
    override fun onAngleUpdate(angle: Double, index: Int, view: View) {
        positions.add(angle)
        friendViews.remove(index)
    }

    /**
     * Sends one click event through two senders, adding planet_key only when it is non-empty and
     * planet_idx only when it is not null. requireContext means it must run while the fragment is
     * attached.
     */
    fun trackClick(clk: String, planetKey: String?, planetIdx: Int?) {
        val eb = a_2.c(
            requireContext(), "gc_clk", "1", "clk", clk
        )
        if (!planetKey.isNullOrEmpty()) {
            eb.putString("planet_key", planetKey)
        }
        if (planetIdx != null) {
            eb.putInt("planet_idx", planetIdx)
        }
        eb.send(false)
        val sender = EventSender(requireContext(), "gc_clk")
        sender.putString("clk", clk)
        if (!planetKey.isNullOrEmpty()) {
            sender.putString("planet_key", planetKey)
        }
        if (planetIdx != null) {
            sender.putInt(planetIdx, "planet_idx")
        }
        sender.send()
    }

    /**
     * 未登录不展示小红点；已登录时按持久化的消息数量展示。
     */
    private fun updateNewsVisibility() {
        // Hides the red dot when logged out, when no notice is stored, or when the centre news
        // view does not exist yet. It shows the dot only when the stored notice count is above 0.
        AppHelper.initCrash()
        if (UserSession.isLoggedIn()) {
            val notice = LocalStore.loadNoticeMessage()
            val centre = centreNewsView
            if (notice == null || centre == null) {
                centreNewsView?.setNewsGone()
            } else if (notice.getNoticeNum() > 0) {
                centre.setNewsShow()
            } else {
                centre.setNewsGone()
            }
        } else {
            centreNewsView?.setNewsGone()
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusFlag) {
        when (event.state) {
            ConstantStatus.MSG_INT_LOGIN, ConstantStatus.MSG_INT_USER_UPDATE,
            ConstantStatus.MSG_INT_LOGOUT, ConstantStatus.MSG_INT_VIP_CHANGE,
            ConstantStatus.MSG_INT_VIP_EXPIRE, ConstantStatus.MSG_INT_VIP_EXPIRE_COMPLETED ->
                if (inflatedView != null) {
                    if (UserSession.isLoggedIn()) {
                        // Only requests new member info; the memberInfoData observer in initData
                        // then calls refreshUserInfo when that data changes.
                        friendViewModel.refreshMemberInfo()
                    } else {
                        (notLoggedInLayout)?.visibility = View.VISIBLE
                        loggedInLayout?.let {
                            DaddyHelper.hideView(it)
                        }
                    }
                }

            // Reached from the notice update that onResume posts, among other senders.
            ConstantStatus.MSG_INT_NOTICE_UPDATE -> updateNewsVisibility()
            else -> {}
        }
    }

    override fun clearViewCache() {
        viewCache4.clear()
    }

    private val viewCache4 = mutableMapOf<Int, View?>()

    /**
     * Bound to the main looper, and it inflates the stub for any message it gets, whatever its
     * code.
     */
    private val refreshHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            inflateStubView()
        }
    }

    /**
     * Tints one wrapped copy of the bubble drawable and sets that same instance on both headers. A
     * colour string Color.parseColor rejects throws, and a missing drawable throws at the non-null
     * assertion.
     */
    fun applyBubbleBackground(bubbleColor: String) {
        context?.apply {
            ContextCompat.getDrawable(this, R.drawable.ic_mine_bubble)!!.let {
                DrawableCompat
                    .wrap(it)
                    .also { drawable ->
                        DrawableCompat.setTint(drawable, Color.parseColor(bubbleColor))
                    }.also { it1 ->
                        loggedInLayout?.background = it1
                        notLoggedInLayout?.background = it1
                    }
            }
        }
    }

    fun openDeepLink(deepLink: String) {
        // An unknown route opens nothing; only debug builds show a toast about it.
        val route = Router.fromUrl(deepLink)
        if (route != null) {
            // Sets the analytics source before opening, so the opened screen can read it.
            Analytics.source = "homePage"
            activity?.let { activity ->
                route.open(activity)
            }
        } else if (TextUtils.equals(BuildConfig.BUILD_TYPE, "debug")) {
            ToastUtils.show(getString(R.string.main_tips_will_open))
        }
    }

    /** True once the planets of the plaza have been shown. */
    var isDataLoaded = false

    fun getFriendListAdapter(): ItemGroup? = friendListAdapter

    fun setFriendListAdapter(group: ItemGroup?) {
        friendListAdapter = group
    }

    fun getPlazaAdapter(): PlazaAdapter = plazaAdapter

    /** Hides the slide guide, as touching it does. */
    fun hideGuide() {
        slideGuideButton?.visibility = View.GONE
        slideGuideLottie?.cancelAnimation()
    }
}
