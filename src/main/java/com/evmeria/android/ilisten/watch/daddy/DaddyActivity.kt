/*
 * Runs a pet room screen. It picks a day or night background, loops an idle Lottie animation, and
 * on a tap of the pet plays a one-shot animation with a sound. It also reports taps and the page
 * entry to analytics. Pet state lives in petState and the four URL fields; the loaders and
 * DaddyInitTask receive this activity to work on. When the play animation ends, the listener
 * records the state, follows a route, marks hatching, updates treasure boxes locally or through
 * the view model, then applies pendingPetState and resumes idle. EventBus events and onResume
 * trigger a refresh or a DaddyManager reset, and views are looked up once and kept in viewCache.
 */
package com.evmeria.android.ilisten.watch.daddy

import account.qrcode.LoginQrLaunch
import account.qrcode.QrInfo
import analytics.EventBuilder
import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.audio.AudioPlayerManager
import guard.ClickGuard
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.daddy.view.MyLottieAnimationView
import com.evmeria.android.ilisten.watch.db.AppDbManager as AppDatabase
import com.seldatra.android.common.util.ImageSizes
import settings.PetRuntimeSettings as PetConfig
import daddy.changeDaddyPetDrawNumber
import daddy.CountLoader
import daddy.DaddyInitTask
import daddy.DaddyLottieCallback
import daddy.DaddyManager
import daddy.DaddyViewModel
import daddy.DaimuListUpdater
import daddy.DrawNumberFetch
import daddy.LimitLoader
import daddy.PetInfoLoader
import daddy.PetStatUpdate
import playback.status.DaddyStatusEvent
import playback.status.StatusFlag
import app.core.AppExecutors
import imageloader.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import app.model5.CounterRecord
import app.model5.ScheduleItem
import app.nav.ContactListNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.story.model.PetData
import player.PlayerManager as StoryPlayer
import tracking.EventSender as PageEvent
import app.router.Router
import app.permission2.FunctionGateStep
import app.permission2.StepChain
import analytics.Analytics as TaskInitFlag
import user.ActivityDelayedTask
import user.DelayedTask
import app.task2.UserSession
import util.LocalStore as SpUtils
import util.ToastUtils
import java.util.Calendar

class DaddyActivity : BaseActivity(), View.OnClickListener {
    /**
     * Scoped to this activity by viewModels(). Its viewModelScope runs the pet stat, draw-number
     * and refresh work launched below.
     */
    val viewModel: DaddyViewModel by viewModels()

    /**
     * Set by enterPetTrace, so "enter_pet" is sent at most once per activity instance.
     */
    var hasTracedEnterPet = false
    /**
     * Stays false until the first onResume. From the second resume on, onResume calls
     * DaddyManager.reset().
     */
    var hasResumed = false
    /**
     * onClick ignores every tap while this is null. Its id, type, routeUrl and boxCount decide
     * what the end of the play animation does.
     */
    @JvmField var petState: ScheduleItem? = null
    /**
     * When non-null at the end of a play animation, it replaces petState and its four URLs are
     * copied into the fields below. That end handler does not clear it, so it is applied again at
     * every later play end.
     */
    @JvmField var pendingPetState: ScheduleItem? = null
    var petInfo: PetData? = null

    /**
     * For the two animation URLs, an http: or https: prefix means the composition is fetched with
     * LottieCompositionFactory.fromUrl. Anything else goes to setAnimation as a local name.
     * sceneUrl and clickUrl are sounds handed to resolveUrl.
     */
    @JvmField var normalAnimUrl: String? = null
    @JvmField var playAnimUrl: String? = null
    @JvmField var sceneUrl: String? = null
    @JvmField var clickUrl: String? = null

    // Status values reported once with the "enter_pet" event
    @JvmField var petStatus: String? = ""
    /**
     * Set to "y" or "n" only by updateTreasureBox when fromMainThread is true.
     */
    var boxStatus: String? = ""

    /**
     * Keyed by view id. Ids that findViewById cannot resolve are not stored, so their lookup
     * repeats on each call.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun initLayout() {
        setContentView(R.layout.activity_daddy_v2)
    }

    /**
     * Returns null for ids absent from activity_daddy_v2. Callers that apply !! therefore need the
     * id in that layout and must run after initLayout.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with unregister in onDestroy. Both @Subscribe handlers run on the
        // main thread.
        EventBus.getDefault().register(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        findCachedView(R.id.mDaddyContactImg)!!.visibility = View.VISIBLE
        // Each emission of the pets list builds a new DaimuListUpdater for this activity and
        // invokes it with the list. The observer follows this activity's lifecycle.
        viewModel.pets.observe(this, Observer { DaimuListUpdater(this).invoke(it) })
        // The three loaders are constructed inside launchWhenStarted blocks, which stay suspended
        // while the activity is below STARTED.
        lifecycleScope.launchWhenStarted { PetInfoLoader(this@DaddyActivity) }
        lifecycleScope.launchWhenStarted { LimitLoader(this@DaddyActivity) }
        lifecycleScope.launchWhenStarted { CountLoader(this@DaddyActivity) }
        // DelayedTask(2) runs on the main looper 200 ms after initData.
        Handler(Looper.getMainLooper()).postDelayed(DelayedTask(2), 200L)
    }

    override fun initView() {
        // All seven targets share onClick, which tells them apart by view id.
        findCachedView(R.id.mDaimuGroup)!!.setOnClickListener(this)
        findCachedView(R.id.mDaddyNormalLav)!!.setOnClickListener(this)
        findCachedView(R.id.mDaddyContactImg)!!.setOnClickListener(this)
        findCachedView(R.id.mDaddyNameLayout)!!.setOnClickListener(this)
        findCachedView(R.id.tvPetNameChangGuide)!!.setOnClickListener(this)
        findCachedView(R.id.mDaddyClothingImg)!!.setOnClickListener(this)
        findCachedView(R.id.mDaddyTreasureBoxImg)!!.setOnClickListener(this)

        // Day background from 6:00 to 18:00, night background otherwise
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Traced: hour 6 gives 1 (day), hour 17 gives 1, hour 18 gives 2 because until excludes
        // the upper bound, and hour 3 gives 2.
        val timeOfDay = if (hour in 6 until 18) 1 else 2
        when (timeOfDay) {
            1 -> {
                val dayBgUrl = PetConfig.bgDaytime
                if (dayBgUrl != null) {
                    // If the configured URL is null, no request is made and the background stays
                    // as the layout defines it.
                    ImageRequest.ImageRequestBuilder(dayBgUrl + ImageSizes.sizeSuffix(1.0f))
                        .into(findCachedView(R.id.ivPetRoomBg) as ImageView?)
                }
            }
            2 -> {
                val nightBgUrl = PetConfig.bgNight
                if (nightBgUrl != null) {
                    ImageRequest.ImageRequestBuilder(nightBgUrl + ImageSizes.sizeSuffix(1.0f))
                        .into(findCachedView(R.id.ivPetRoomBg) as ImageView?)
                }
            }
        }
        // The lottery icon takes a fixed "-s150" suffix rather than an ImageSizes suffix, and it
        // is not null-checked like the backgrounds.
        ImageRequest.ImageRequestBuilder(PetConfig.lotteryIcon + "-s150")
            .into(findCachedView(R.id.mDaddyTreasureBoxImg) as ImageView?)

        // The play view starts hidden and is shown only when the pet is tapped.
        findCachedView(R.id.mDaddyPlayLav)!!.visibility = View.GONE

        (findCachedView(R.id.mDaddyNormalLav) as MyLottieAnimationView).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            // Whenever the idle animation starts, the play view is hidden so only one pet
            // animation is visible.
            override fun onAnimationStart(animation: Animator) {
                findCachedView(R.id.mDaddyPlayLav)!!.visibility = View.GONE
            }
        })

        (findCachedView(R.id.mDaddyPlayLav) as MyLottieAnimationView).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // Runs every time a play animation finishes. For a state with id > 0 and type 2,
                // it stores CounterRecord(statusId, updateTime), with 0 for missing values.
                val state = petState
                if ((state?.id ?: 0) > 0) {
                    if ((state?.type ?: 0) == 2) {
                        val loadedState = CounterRecord(petState?.statusId ?: 0, petState?.updateTime ?: 0L)
                        // This IO coroutine is not bound to the activity lifecycle, so the insert
                        // continues after the page closes.
                        CoroutineScope(Dispatchers.IO).launch {
                            val dao = AppDatabase.instance().daddetyPetLoadedStateIdDAO
                            dao.insert(loadedState)
                        }
                    }
                }

                // hasRoute becomes true whenever routeUrl is non-empty, even if Router.fromUrl
                // returns null. In that case the idle animation is not restarted below.
                var hasRoute = false
                val current = petState
                if (current != null) {
                    if (!current.routeUrl.isNullOrEmpty()) {
                        val handler = Router.fromUrl(current.routeUrl ?: "")
                        if (handler != null) {
                            // The refer value is set before open, so the opened page can read
                            // "homePage".
                            TaskInitFlag.refer = "homePage"
                            handler.open(this@DaddyActivity)
                        } else if (TextUtils.equals("release", "debug")) {
                            ToastUtils.show(getString(R.string.main_tips_will_open))
                        }
                        hasRoute = true
                    }
                }

                // The first completed play counts as hatching. The flag is persisted under
                // "daddy_hatched_status" and set in memory, the rename hint is hidden, and the
                // state is synced only for a logged-in user.
                if (!DaddyManager.isHatched) {
                    SpUtils.putBoolean("daddy_hatched_status", true)
                    DaddyManager.isHatched = true
                    findCachedView(R.id.tvPetNameChangGuide)!!.visibility = View.GONE
                    if (UserSession.isLoggedIn()) {
                        DaddyManager.syncDaddyHatchedState()
                    }
                }

                // When logged in, an "action" stat is sent for the pet id. If the state carries
                // boxes, the view model changes the draw number with boxCount and lotteryId, using
                // 0 when no lottery id is configured.
                if (UserSession.isLoggedIn()) {
                    val petId = petInfo?.pet_info?.id
                    if (petId != null) {
                        viewModel.viewModelScope.launch { PetStatUpdate(petId.toInt(), "action")() }
                    }
                    val boxState = petState
                    if ((boxState?.id ?: 0) > 0 && (boxState?.boxCount ?: 0) > 0) {
                        val vm = viewModel
                        val lotteryId = PetConfig.lotteryId ?: 0
                        val boxCount = petState?.boxCount ?: 0
                        vm.viewModelScope.launch { vm.changeDaddyPetDrawNumber(boxCount, lotteryId) }
                    }
                } else {
                    // When logged out, boxes are counted locally. Example: 2 stored, boxCount 3,
                    // limit 4 gives total 5, which exceeds the limit, so nothing is saved and the
                    // box view is refreshed with 2.
                    val boxState = petState
                    if ((boxState?.id ?: 0) > 0 && (boxState?.boxCount ?: 0) > 0) {
                        val total = DaddyManager.getTreasureCaseNumber() + (petState?.boxCount ?: 0)
                        if (total <= PetConfig.lotteryUnloginLimit) {
                            // The value comes first and the key second in this call.
                            SpUtils.putInt(total, "pet_treasure_case_number")
                        }
                        // Passing false leaves boxStatus alone and skips enterPetTrace.
                        updateTreasureBox(DaddyManager.getTreasureCaseNumber(), false)
                    }
                }

                // The queued state takes effect only here, after the current play has finished.
                val pending = pendingPetState
                if (pending != null) {
                    petState = pending
                    normalAnimUrl = pending.normalAnimUrl
                    playAnimUrl = pending.playAnimUrl
                    sceneUrl = pending.sceneUrl
                    clickUrl = pending.clickUrl
                    setDaddyPetStateImg()
                }

                // With a route, ActivityDelayedTask(7) runs 500 ms later and the play view is left
                // as it is. Without one, the play view is cleared and idle resumes, but only if
                // the pet has hatched.
                if (hasRoute) {
                    Handler(Looper.getMainLooper()).postDelayed(ActivityDelayedTask(7, this@DaddyActivity), 500L)
                } else {
                    stopLottie(R.id.mDaddyPlayLav)
                    if (DaddyManager.isHatched) {
                        playNormalAnimation()
                    }
                }
            }

            // The idle view is paused and made INVISIBLE, keeping its layout space, so the two
            // animations never overlap.
            override fun onAnimationStart(animation: Animator) {
                findCachedView(R.id.mDaddyNormalLav)!!.visibility = View.INVISIBLE
                (findCachedView(R.id.mDaddyNormalLav) as MyLottieAnimationView).pauseAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        updatePetNameGuide()
    }

    /**
     * Cancels the animation and drops its composition, so the next setAnimation or fetched
     * composition starts from a clean drawable. A missing view is skipped through the nullable
     * casts.
     */
    private fun stopLottie(viewId: Int) {
        (findCachedView(viewId) as MyLottieAnimationView?)?.cancelAnimation()
        val drawable = (findCachedView(viewId) as MyLottieAnimationView?)?.drawable
        if (drawable is LottieDrawable) {
            drawable.clearComposition()
        }
    }

    /**
     * Plays sceneUrl as a sound first. A local animation loops forever, since a repeatCount of -1
     * means infinite. A remote one is fetched asynchronously, with DaddyLottieCallback(this, 2) on
     * failure and DaddyLottieCallback(this, 3) on success. Both paths refresh the state image.
     */
    fun playNormalAnimation() {
        stopLottie(R.id.mDaddyNormalLav)
        resolveUrl(sceneUrl)
        findCachedView(R.id.mDaddyNormalLav)!!.visibility = View.VISIBLE
        if (!normalAnimUrl.orEmpty().startsWith("https:") && !normalAnimUrl.orEmpty().startsWith("http:")) {
            (findCachedView(R.id.mDaddyNormalLav) as MyLottieAnimationView).setAnimation(normalAnimUrl)
            (findCachedView(R.id.mDaddyNormalLav) as MyLottieAnimationView).repeatCount = -1
            (findCachedView(R.id.mDaddyNormalLav) as MyLottieAnimationView).playAnimation()
            setDaddyPetStateImg()
            return
        }
        // fromUrl returns a task whose listeners fire later, so playback does not start inside
        // this method.
        val task = LottieCompositionFactory.fromUrl(this, normalAnimUrl)
        task.addFailureListener(DaddyLottieCallback(this, 2))
        task.addListener(DaddyLottieCallback(this, 3))
        setDaddyPetStateImg()
    }

    /**
     * Sends nothing until both petStatus and boxStatus are non-empty. The same two values go to
     * both trackers, and the EventBuilder event also gets statusId and itemId, which are 0 when
     * there is no state.
     */
    fun enterPetTrace() {
        val pStatus = petStatus
        val bStatus = boxStatus
        if (pStatus.isNullOrEmpty() || bStatus.isNullOrEmpty()) return
        if (hasTracedEnterPet) return
        hasTracedEnterPet = true

        EventBuilder(null, "enter_pet", "1").apply {
            putString("pet_status", pStatus)
            putString("box", bStatus)
            putInt("status_id", petState?.statusId ?: 0)
            putInt("action_id", petState?.itemId ?: 0)
        }.send(false)
        PageEvent(this, "enter_pet").apply {
            put("pet_status", pStatus)
            put("box", bStatus)
        }.send()

        // Clear the reported values a second later
        CoroutineScope(Dispatchers.IO).launch {
            // After the values are cleared, hasTracedEnterPet still blocks any later send from
            // this instance.
            delay(1000L)
            petStatus = ""
            boxStatus = ""
        }
    }

    /**
     * ClickGuard.isFastClick drops rapid repeat taps. Taps before petState exists are ignored. The
     * click string names the tapped target for analytics; unknown ids leave it empty, so no event
     * is sent.
     */
    override fun onClick(v: View) {
        if (!ClickGuard.isFastClick()) {
            if (petState == null) {
                Logger.d("daddy", "等待state初始化")
                return
            }
            var click = ""
            when (v.id) {
                // The dressing room does not check login here. It passes the dress id, which may
                // be null, and shows a toast before hatching.
                R.id.mDaddyClothingImg -> {
                    if (!DaddyManager.isHatched) {
                        ToastUtils.show("孵化中")
                    } else {
                        val petClothingId = petInfo?.pet_dress?.id
                        startActivity(Intent(this, PetClothingListActivity::class.java).apply {
                            putExtra("petClothingId", petClothingId)
                        })
                    }
                    click = "room"
                }
                // checkAndNavigate starts the login flow when logged out. The "friend" click is
                // reported in both cases.
                R.id.mDaddyContactImg -> {
                    val loggedIn = checkAndNavigate(v)
                    click = "friend"
                    if (loggedIn) {
                        TaskInitFlag.entry = "friend"
                        TaskInitFlag.subEntry = "pet"
                        // A chain with a single FunctionGateStep(5, "pet") is run synchronously
                        // from index 0, with a ContactListNavigator for this activity.
                        StepChain().apply {
                            steps.add(FunctionGateStep(5, TaskInitFlag.subEntry))
                        }.runSync(0, ContactListNavigator(this))
                    }
                }
                // The name area and the rename hint share this branch. "editinfo" is reported even
                // when login is started instead.
                R.id.mDaddyNameLayout, R.id.tvPetNameChangGuide -> {
                    if (checkAndNavigate(v)) {
                        if (!DaddyManager.isHatched) {
                            ToastUtils.show("孵化中")
                        } else {
                            startActivity(Intent(this, DaddyPetInfoActivity::class.java))
                        }
                    }
                    click = "editinfo"
                }
                // Tapping the pet clears the play view, plays the clickUrl sound and shows the
                // play view. A local animation plays once, since repeatCount is 0, and its
                // listener then hides idle at start and runs the end-of-play steps. A remote one
                // goes through fromUrl with DaddyLottieCallback(this, 0) on failure and
                // DaddyLottieCallback(this, 1) on success.
                R.id.mDaddyNormalLav -> {
                    stopLottie(R.id.mDaddyPlayLav)
                    resolveUrl(clickUrl)
                    findCachedView(R.id.mDaddyPlayLav)!!.visibility = View.VISIBLE
                    var isFrame = false
                    if (playAnimUrl.orEmpty().startsWith("https:") || playAnimUrl.orEmpty()
                            .startsWith("http:")
                    ) {
                        isFrame = false
                    } else {
                        (findCachedView(R.id.mDaddyPlayLav) as MyLottieAnimationView).setAnimation(playAnimUrl)
                        (findCachedView(R.id.mDaddyPlayLav) as MyLottieAnimationView).repeatCount = 0
                        (findCachedView(R.id.mDaddyPlayLav) as MyLottieAnimationView).playAnimation()
                        isFrame = true
                    }
                    if (!isFrame) {
                        val task = LottieCompositionFactory.fromUrl(this, playAnimUrl)
                        task.addFailureListener(DaddyLottieCallback(this, 0))
                        task.addListener(DaddyLottieCallback(this, 1))
                    }
                    click = "inter"
                }
                // The gift page opens only when logged in, with type "box" and lotteryId, which is
                // 0 when unset.
                R.id.mDaddyTreasureBoxImg -> {
                    val loggedIn = checkAndNavigate(v)
                    click = "box"
                    if (loggedIn) {
                        val lotteryId = PetConfig.lotteryId ?: 0
                        startActivity(Intent(this, DaddyGiftActivity::class.java).apply {
                            putExtra("type", "box")
                            putExtra("lottery_id", lotteryId)
                        })
                    }
                }
            }

            if (click.isNotEmpty()) {
                // Mapping: type 1 gives "happy" and 2 gives "unhappy". A null type becomes -2 and,
                // like any other value such as 3, gives "egg".
                val state = when (petState?.type ?: -2) {
                    1 -> "happy"
                    2 -> "unhappy"
                    else -> "egg"
                }
                PageEvent(this, "pet_touch_event").apply {
                    put("event_type", click)
                    put("pet_status", state)
                }.send()
                EventBuilder(null, "pet_touch_event", "1").apply {
                    putString("event_type", click)
                    putString("pet_status", state)
                    putInt("status_id", petState?.statusId ?: 0)
                    putInt("action_id", petState?.itemId ?: 0)
                }.send(false)
            }
        }
    }

    /**
     * Returns true when the user is logged in; otherwise starts the login flow
     * with the page the clicked view leads to and returns false.
     */
    fun checkAndNavigate(view: View): Boolean {
        // Views without a login target, such as the pet itself, return false here without starting
        // a login.
        if (!UserSession.isLoggedIn()) {
            val info: QrInfo
            when (view.id) {
                R.id.mDaddyClothingImg -> info = QrInfo("petDressRoom")
                R.id.mDaddyContactImg -> info = QrInfo("friends")
                R.id.mDaddyNameLayout, R.id.tvPetNameChangGuide -> info = QrInfo("petInfoEdit")
                R.id.mDaddyTreasureBoxImg -> info = QrInfo("lotteryPet")
                else -> return false
            }
            // The login launch runs in a main-thread coroutine that is not tied to this activity's
            // lifecycle.
            CoroutineScope(Dispatchers.Main).launch { LoginQrLaunch(this@DaddyActivity, info, null).invokeSuspend(Unit) }
            return false
        }
        return true
    }

    /**
     * Plays the given sound while the page is in the foreground and no story is playing.
     */
    fun resolveUrl(url: String?) {
        // Nothing plays while a story is playing.
        if (StoryPlayer.isPlaying()) {
            return
        }
        // Sound plays only in RESUMED, so calls made before onResume or after onPause are silent.
        // Example: a URL containing "https:" gets false as the second argument, while an "http:"
        // URL or a local name gets true.
        if (url != null && lifecycle.currentState == Lifecycle.State.RESUMED) {
            val isRemote = url.contains("https:")
            if (isRemote) {
                viewModel.playSound(url, false)
            } else {
                viewModel.playSound(url, true)
            }
        }
    }

    /**
     * Runs on the main thread through a coroutine and checks isDestroyed when it actually runs.
     * The state image shows only for type 2 with a non-empty stateImgUrl, at the 0.5 size suffix;
     * every other case hides it.
     */
    fun setDaddyPetStateImg() {
        CoroutineScope(Dispatchers.Main).launch {
            if (isDestroyed) {
                return@launch
            }
            val state = petState ?: return@launch
            if ((state.type ?: 0) == 2) {
                val stateImgUrl = state.stateImgUrl ?: ""
                if (stateImgUrl.isNotEmpty()) {
                    val request = if (stateImgUrl.endsWith(".gif")) {
                        ImageRequest.ImageRequestBuilder(stateImgUrl + ImageSizes.sizeSuffix(0.5f))
                    } else {
                        ImageRequest.ImageRequestBuilder(stateImgUrl + ImageSizes.sizeSuffix(0.5f))
                    }
                    request.into(findCachedView(R.id.iv_item_state) as ImageView?)
                    findCachedView(R.id.iv_item_state)!!.visibility = View.VISIBLE
                } else {
                    findCachedView(R.id.iv_item_state)!!.visibility = View.GONE
                }
            } else {
                findCachedView(R.id.iv_item_state)!!.visibility = View.GONE
            }
        }
    }

    // Shows the rename hint while the pet still has its default name and has not hatched
    fun updatePetNameGuide() {
        if (!DaddyManager.isHatched) {
            // A null text falls back to the default name, so the hint still shows when no name has
            // been set.
            val text: CharSequence = (findCachedView(R.id.mDaddyName) as AppCompatTextView).text ?: "小袋迪"
            when (text) {
                "小袋迪", "袋迪" -> {
                    findCachedView(R.id.tvPetNameChangGuide)!!.visibility = View.VISIBLE
                    return
                }
            }
        }
        findCachedView(R.id.tvPetNameChangGuide)!!.visibility = View.GONE
    }

    /** updatePetNameGuide under the name the pet-info collector calls. */
    fun updateNameGuide() = updatePetNameGuide()

    /**
     * Listeners are removed so a cancelled play cannot run its end-of-play steps after
     * destruction. Audio is released and both compositions are cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        AudioPlayerManager.release()
        (findCachedView(R.id.mDaddyPlayLav) as MyLottieAnimationView?)?.cancelAnimation()
        (findCachedView(R.id.mDaddyPlayLav) as MyLottieAnimationView).removeAllAnimatorListeners()
        val playDrawable = (findCachedView(R.id.mDaddyPlayLav) as MyLottieAnimationView?)?.drawable
        if (playDrawable is LottieDrawable) {
            playDrawable.clearComposition()
        }
        (findCachedView(R.id.mDaddyNormalLav) as MyLottieAnimationView?)?.cancelAnimation()
        (findCachedView(R.id.mDaddyNormalLav) as MyLottieAnimationView).removeAllAnimatorListeners()
        val normalDrawable = (findCachedView(R.id.mDaddyNormalLav) as MyLottieAnimationView?)?.drawable
        if (normalDrawable is LottieDrawable) {
            normalDrawable.clearComposition()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DaddyStatusEvent?) {
        if (isDestroyed)
            return
        // A null event becomes -2 and is passed to DaddyInitTask like any other id.
        val statId = event?.statusId ?: -2

        // Status 999 stops and hides both animations and resets DaddyManager. Any other id runs
        // DaddyInitTask on a worker thread with this activity.
        if (statId == 999) {
            stopLottie(R.id.mDaddyPlayLav)
            stopLottie(R.id.mDaddyNormalLav)
            (findCachedView(R.id.mDaddyPlayLav) as MyLottieAnimationView?)?.visibility = View.GONE
            (findCachedView(R.id.mDaddyNormalLav) as MyLottieAnimationView?)?.visibility = View.GONE
            DaddyManager.reset()
        } else {
            AppExecutors.runInWorkerThread(
                DaddyInitTask(
                    this@DaddyActivity,
                    statId
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Audio is paused here, and resolveUrl also stays silent until the next resume.
        AudioPlayerManager.pause()
    }

    override fun onResume() {
        super.onResume()
        // When logged out, the name is set to the default and the local box count is shown with
        // fromMainThread true, which can send "enter_pet". When logged in, loadState is set to 1,
        // the pets are refreshed and the draw number is fetched.
        if (!UserSession.isLoggedIn()) {
            (findCachedView(R.id.mDaddyName) as AppCompatTextView).text = "小袋迪"
            val treasureCaseCount = DaddyManager.getTreasureCaseNumber()
            updateTreasureBox(treasureCaseCount, true)
        } else {
            viewModel.loadState.setValue(1)
            viewModel.refresh()
            val vm = viewModel
            val lotteryId = PetConfig.lotteryId ?: 0
            vm.viewModelScope.launch { DrawNumberFetch(lotteryId, vm)() }
        }
        // The first resume only sets the flag. Every later resume resets DaddyManager.
        if (hasResumed)
            DaddyManager.reset()

        hasResumed = true
    }

    override fun onStop() {
        super.onStop()
        // The play animation is cleared while idle is only paused and kept INVISIBLE, so a later
        // start can continue it.
        stopLottie(R.id.mDaddyPlayLav)
        findCachedView(R.id.mDaddyPlayLav)!!.visibility = View.GONE
        findCachedView(R.id.mDaddyNormalLav)!!.visibility = View.INVISIBLE
        (findCachedView(R.id.mDaddyNormalLav) as MyLottieAnimationView).pauseAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusFlag) {
        // The refresh matches onResume for both login states. A state of 1 while logged in also
        // stops, hides and resets the pet.
        if (UserSession.isLoggedIn()) {
            viewModel.loadState.setValue(1)
            viewModel.refresh()
            val vm = viewModel
            val lotteryId = PetConfig.lotteryId ?: 0
            vm.viewModelScope.launch { DrawNumberFetch(lotteryId, vm)() }
        } else {
            (findCachedView(R.id.mDaddyName) as AppCompatTextView).text = "小袋迪"
        }

        if (UserSession.isLoggedIn() && event.state == 1) {
            stopLottie(R.id.mDaddyPlayLav)
            stopLottie(R.id.mDaddyNormalLav)
            (findCachedView(R.id.mDaddyPlayLav) as MyLottieAnimationView?)?.visibility = View.GONE
            (findCachedView(R.id.mDaddyNormalLav) as MyLottieAnimationView?)?.visibility = View.GONE
            DaddyManager.reset()
        }
    }

    /**
     * A count above 0 shows the box, and 0 or less hides it. Only when fromMainThread is true are
     * boxStatus ("y" or "n") set and enterPetTrace attempted. Example: (0, true) sets "n", hides
     * the box and tries the trace.
     */
    fun updateTreasureBox(count: Int, fromMainThread: Boolean) {
        if (count > 0) {
            if (fromMainThread) boxStatus = "y"
            findCachedView(R.id.mDaddyTreasureBoxImg)!!.visibility = View.VISIBLE
        } else {
            if (fromMainThread) boxStatus = "n"
            findCachedView(R.id.mDaddyTreasureBoxImg)!!.visibility = View.GONE
        }
        if (fromMainThread) enterPetTrace()
    }

    companion object {
        /** The value Java callers read before touching the page (kept at 0). */
        const val DEFAULT_VALUE = 0

        /** Request code of the screens this page starts for a result. */
        @JvmField
        var requestCode = 0
    }
}
