/*
 * Shows the account page: a header with avatar, headwear, nickname, ID, VIP state and the value of
 * shellNumData, above a two-column grid menu, all inside a ViewStub that is inflated late.
 * bindViews inflates that stub, either from a message posted 400 ms after initView or directly in
 * onResume, which first cancels the pending message. refreshData then asks MineViewModel for
 * member info and shellNumData; observers set up in initData feed the results into bindUserInfo or
 * the count label. A logged-out session goes to showLoggedOutState instead. EventBus login, VIP
 * and nickname events rerun refreshData once content exists, and onClick routes taps to login,
 * homepage, customer service, VIP, log screen or account switch.
 */
package app.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseFragment
import app.core2.AppHelper
import app.daddy.support.DaddyHelper
import resource.ResultCodes as StatusCode
import app.history.HistoryViewModel
import app.history.MineViewModel
import app.mine.adapter.ItemListAdapter
import app.mine.adapter.ListItem
import app.model5.UserProfile
import app.nav.ResourceIds
import account.qrcode.QrInfo
import account.qrcode.LoginQrLauncher
import app.task2.UserSession
import guard.ClickGuard
import app.widget.GridSpacingDecoration
import util.ToastUtils
import analytics.EventBuilder
import playback.status.FlagState
import playback.status.StatusFlag
import mine.redeem.AccountChangeDialog
import tracking.EventSender
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.mine.ui.MineBkLogActivity
import com.evmeria.android.ilisten.watch.mine.ui.PreloadActivity
import com.evmeria.android.ilisten.watch.plaza.ui.MyHomepageActivity
import util.DisplayUtils
import imageloader.ImageLoader
import imageloader.ImageRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered as the click listener for each header view wired in bindViews, so every tap arrives
 * in onClick and is told apart by view id.
 */
class MineFragment : BaseFragment(), View.OnClickListener {
    companion object {
        const val NO_ID = 0
    }

    /**
     * Root of the inflated stub, null until bindViews succeeds; every lookup goes through it with
     * a safe call, so binding before inflation does nothing.
     */
    private var contentView: View? = null

    //头饰图片
    private var headwearView: AppCompatImageView? = null
    //id
    private var idLabel: TextView? = null
    /**
     * Keyed by view id and cleared in onDestroyView, so a recreated view hierarchy never gets
     * views from the old one.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Scoped to this fragment through ViewModelProvider(this), while historyViewModel below is
     * shared with the host activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(MineViewModel::class.java)
    }
    private val historyViewModel by activityViewModels<HistoryViewModel>()
    /**
     * Lazy because requireContext throws before the fragment is attached; 8 dp is converted to
     * pixels once and reused on every bind.
     */
    private val topRadius by lazy {
        DisplayUtils.dpToPx(requireContext(), 8f)
    }
    private val bottomRadius by lazy {
        DisplayUtils.dpToPx(requireContext(), 8f)
    }
    /**
     * Ids read by buildMenuItems, whose list keeps this order; in the two-column grid, ids 0 and
     * 17 fill the first row, 2 and 1 the second, and 4 and 3 the third.
     */
    private val menuOrder by lazy {
        AppHelper.appInfo
        AppHelper.initNetwork()
        // VIP, people info, friend, redeem code, feedback, account
        intArrayOf(0, 17, 2, 1, 4, 3)
    }
    /**
     * Built on first use, because requireActivity throws before the fragment is attached; the same
     * adapter instance is reset with new items by both header states.
     */
    private val adapter by lazy {
        ItemListAdapter<MineMenuItem>(requireActivity(), MineMenuHandler(this))
    }
    /**
     * Runs on the main looper and calls bindViews for any message it receives, without looking at
     * the message code.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            bindViews()
        }
    }


    /**
     * The inflated layout holds the ViewStub that bindViews expands later; attachToRoot is false
     * because the fragment container adds the view itself.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.viewstub_mine, container, false)
    }

    override fun initView(contentView: View) {
        // Puts off the stub inflation by 400 ms; onResume removes this message and binds directly,
        // so the delayed path only runs while it is still pending.
        handler.sendEmptyMessageDelayed(10, 400)
    }

    override fun onResume() {
        super.onResume()
        // Drops the delayed bind so that bindViews does not run from both paths for the same
        // resume.
        handler.removeCallbacksAndMessages(null)
        bindViews()
        AppHelper.initNetwork()
        refreshData()

        // SCOPE_BOTH makes trackEvent send through both EventBuilder and EventSender.
        trackEvent("mine", null, "SCOPE_BOTH")
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroyView; onMessageEvent receives StatusFlag events
        // only between the two calls.
        EventBus.getDefault().register(this)

        // Only a successful result is written to the count label; if contentView is still null,
        // the value is dropped until the next refresh.
        viewModel.shellNumData.observe(this, Observer {
            if (it.isSuccess()) {
                contentView?.let { view ->
                    view.findViewById<AppCompatTextView>(R.id.mMineBkLabel).text = it.data.toString()
                }
            }
        })

        // On success the header is redrawn from UserSession.profile rather than from the result
        // object; errors show the message as a toast, and any other status changes nothing.
        viewModel.memberInfoData.observe(this, Observer {
            when (it.status) {
                StatusCode.SUCCESS -> showDataState(UserSession.profile)
                StatusCode.ERROR -> ToastUtils.show((it.message))
                else -> {
                    // ignore
                }
            }
        })

        AppHelper.initNetwork()
    }

    // Looks up a view of the fragment's root once and keeps it, so views detached later (the inflated stub) stay reachable
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached as T
    }

    /**
     * Maps each id to one menu entry in input order; unknown ids are skipped and repeated ids give
     * repeated entries. With menuOrder and a null profile this gives six items, the first being
     * the open-VIP entry.
     */
    private fun buildMenuItems(order: IntArray, userInfo: UserProfile?): ArrayList<MineMenuItem> {
        val list = ArrayList<MineMenuItem>()
        for (id in order) {
            val item = when (id) {
                0 -> {
                    // Comparing with true makes a null profile count as non-VIP, so the logged-out
                    // menu shows the open label and icon.
                    if (userInfo?.isVip() == true) {
                        MineMenuItem(
                            getString(R.string.mine_vip_renewal),
                            R.drawable.icon_vip_con,
                            id,
                        )
                    } else {
                        MineMenuItem(
                            getString(R.string.mine_vip_open),
                            R.drawable.icon_vip_open,
                            id,
                        )
                    }
                }
                1 -> MineMenuItem(
                    getString(R.string.mine_item_redeem_code),
                    R.drawable.icon_gift,
                    id,
                )
                2 -> MineMenuItem(
                    getString(R.string.mine_item_friend),
                    R.drawable.icon_baby_age_sex,
                    id,
                )
                3 -> MineMenuItem(
                    getString(R.string.mine_item_account),
                    R.drawable.icon_account,
                    id,
                )
                // Ids 4 and 15 take their text from DaddyHelper.feedbackText instead of a string
                // resource.
                4 -> MineMenuItem(
                    DaddyHelper.feedbackText,
                    R.drawable.icon_help_suggest,
                    id,
                )

                5 -> MineMenuItem(
                    getString(R.string.mine_item_favorite),
                    R.drawable.ic_mine_item_favorite,
                    id,
                )

                6 -> MineMenuItem(
                    getString(R.string.mine_item_history),
                    R.drawable.ic_mine_item_history,
                    id,
                )

                7 -> MineMenuItem(
                    getString(R.string.mine_item_buy),
                    R.drawable.ic_mine_item_buy,
                    id,
                )

                8 -> MineMenuItem(
                    getString(R.string.mine_item_task),
                    R.drawable.ic_mine_item_task,
                    id,
                )

                9 -> MineMenuItem(
                    getString(R.string.mine_item_shell),
                    R.drawable.ic_mine_item_shell,
                    id,
                )

                10 -> MineMenuItem(
                    getString(R.string.mine_item_info),
                    R.drawable.ic_mine_item_info,
                    id,
                )

                11 -> MineMenuItem(
                    getString(R.string.mine_item_service_policy),
                    R.drawable.ic_mine_item_service_policy,
                    id,
                )

                12 -> MineMenuItem(
                    getString(R.string.mine_item_privacy_policy),
                    R.drawable.ic_mine_item_privacy_policy,
                    id,
                )

                13 -> MineMenuItem(
                    getString(R.string.mine_item_child_protect),
                    R.drawable.ic_mine_item_service_policy,
                    id
                )

                14 -> MineMenuItem(
                    getString(R.string.mine_item_redeem_code),
                    R.drawable.ic_mine_item_redeem_code,
                    id,
                )

                15 -> MineMenuItem(
                    DaddyHelper.feedbackText,
                    R.drawable.ic_mine_item_question,
                    id,
                )

                // Id 16 gives an entry with empty text and icon -1.
                16 -> MineMenuItem(
                    "",
                    -1,
                    id
                )

                17 -> MineMenuItem(
                    getString(R.string.mine_item_people_info),
                    R.drawable.icon_mine_item_people_info,
                    id
                )
                else -> null
            }
            // Ids that matched the else branch yield null and are left out.
            if (item != null) {
                list.add(item)
            }
        }
        return list
    }

    /**
     * The whole body sits in one try, so any exception, whether from a !! on a missing stub or
     * from inflate, stops binding silently and the later steps are skipped.
     */
    private fun bindViews() {
        try {
            // inflate swaps the stub for its layout and returns the new root. On later calls the
            // cached stub no longer has a parent, so ViewStub throws and the catch ends the call,
            // leaving contentView from the first inflation in place.
            contentView = findCachedView<ViewStub>(ResourceIds.stubMine)!!.inflate()
            // Once a ViewStub has been inflated, setVisibility is forwarded to the inflated view,
            // so this shows the new content.
            findCachedView<ViewStub>(ResourceIds.stubMine)!!.visibility =  View.VISIBLE
            contentView?.findViewById<AppCompatTextView>(R.id.mMineBkLabel)?.setOnClickListener(this)
            contentView?.findViewById<ConstraintLayout>(R.id.mMineHelpLayout)?.setOnClickListener(this)
            contentView?.findViewById<TextView>(R.id.mMineAccountChangeLabel)?.setOnClickListener(this)
            contentView?.findViewById<TextView>(R.id.mMineNameLabel)?.setOnClickListener(this)
            contentView?.findViewById<TextView>(R.id.mMineVipOpenHintLabel)?.setOnClickListener(this)
            contentView?.findViewById<ConstraintLayout>(R.id.cl_mine_head_layout)?.setOnClickListener(this)

            contentView?.findViewById<AppCompatButton>(R.id.mOpenVip)?.setOnClickListener(this)
            headwearView = contentView?.findViewById(R.id.iv_headwear)
            idLabel = contentView?.findViewById(R.id.mMineIdLabel)

            // Sets two columns with equal spacing on every side from the two 8 dp radii.
            contentView?.findViewById<RecyclerView>(R.id.mRecyclerView)?.apply {
                val layoutContext = requireContext()
                AppHelper.initNetwork()
                addItemDecoration(GridSpacingDecoration(topRadius, topRadius, bottomRadius, bottomRadius))
                layoutManager = GridLayoutManager(layoutContext, 2)
                adapter = this@MineFragment.adapter
            }

            // Logged-out defaults are drawn first, and any cached profile is then drawn over them
            // in the next step.
            if (!UserSession.isLoggedIn() ) {
                showLoggedOutState()
            }

            UserSession.profile?.let {
                bindUserInfo(it)
            }

            contentView?.findViewById<TextView>(R.id.mMineSoftVersionLabel)?.text = "5.1.0517010"

            val button = contentView?.findViewById<Button>(R.id.mPreload)

            // The preload button is hidden on every bind.
            button?.visibility = View.GONE

            hideHelpLayout()
        } catch (e: Exception) {

        }
    }

    /**
     * Logged in, it starts two requests whose results come back through the observers registered
     * in initData; logged out, it resets the header without any request.
     */
    private fun refreshData() {
        hideHelpLayout()
        if (UserSession.isLoggedIn()) {
            viewModel.refreshMemberInfo()
            viewModel.refreshShellNum()
        } else {
            showLoggedOutState()
        }
    }

    /**
     * Debounces through the shared ClickGuard.lastClickTime. With the last click at 10000 ms, a
     * tap at 10300 gives 300 and is ignored, while a tap at 10600 gives 600, is handled and
     * becomes the new time. An elapsed value of 0 or less is not in the range and passes.
     */
    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val elapsed = now - ClickGuard.lastClickTime
        if (elapsed in 1 until 500) {
            return
        }
        ClickGuard.lastClickTime = now
        onPreClick()
        when (v.id) {
            R.id.cl_mine_head_layout -> {
                // For a logged-out user the head area opens the login QR screen. The return inside
                // let is a non-local return, so it leaves onClick entirely.
                activity?.let { activity ->
                    if (!UserSession.isLoggedIn() ) {
                        LoginQrLauncher.start(activity, QrInfo("login"))
                        return
                    }
                    AppHelper.initNetwork()
                    trackEvent("mine_clk", "head", "SCOPE_BOTH")
                    MyHomepageActivity.Launcher.start(
                        activity,
                        "mine"
                    )
                }
            }
            // Logged in, these two labels do nothing; logged out, they open the login QR screen.
            R.id.mMineNameLabel, R.id.mMineVipOpenHintLabel -> {
                activity?.let { activity ->
                    if (! UserSession.isLoggedIn() ) {
                        LoginQrLauncher.start(activity, QrInfo("login"))
                        return
                    }
                }
            }
            // Sends a click event and a profile event before opening the QR screen with the
            // customer service argument.
            R.id.mMineHelpLayout -> {
                activity?.let { activity ->
                    if (!UserSession.isLoggedIn() ) {
                        LoginQrLauncher.start(activity, QrInfo("login"))
                        return
                    }
                    // 点击客服
                    trackEvent("mine_clk", "question", "SCOPE_OUTER")
                    EventBuilder(null, "profile", "1")
                        .apply { putString("event_type", "customer_service") }
                        .send(false)
                    LoginQrLauncher.start(activity, QrInfo("customerService"))
                }

            }
            R.id.mPreload -> {
                activity?.let {
                    val intent = Intent(it, PreloadActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.mOpenVip -> {
                activity?.let {
                    if (!UserSession.isLoggedIn() ) {
                        LoginQrLauncher.start(it, QrInfo("login"))
                        return
                    }
                    trackEvent("mine_clk", "pay", "SCOPE_BOTH")
                    // The fifth argument depends on UserSession.isVip(): renewal for VIP users,
                    // account for everyone else.
                    ClickGuard.navigate(
                        896, null, null, null,
                        if (UserSession.isVip()) "renewal" else "account",
                        null, null, null, null, false, false
                    )
                }
            }
            // Sends three events in turn, then opens MineBkLogActivity.
            R.id.mMineBkLabel -> {
                activity?.let {
                    if (!UserSession.isLoggedIn() ) {
                        LoginQrLauncher.start(it, QrInfo("login"))
                        return
                    }
                    trackEvent("mine_clk", "bk", "SCOPE_OUTER")
                    EventBuilder(null, "shell_click_event", "1")
                        .apply { putString("refer", "account") }
                        .send(false)
                    EventBuilder(null, "profile", "1")
                        .apply { putString("event_type", "bk") }
                        .send(false)
                    val intent = Intent(it, MineBkLogActivity::class.java)
                    startActivity(intent)
                }
            }
            // Has no login check; the label is hidden for logged-out users by showLoggedOutState
            // and shown again by bindUserInfo.
            R.id.mMineAccountChangeLabel -> {
                trackEvent("mine_clk", "manage", "SCOPE_OUTER")
                EventBuilder(null, "profile", "1")
                    .apply { putString("event_type", "switch_account") }
                    .send(false)
                AccountChangeDialog().show(parentFragmentManager, "")
            }
        }
    }

    /**
     * Does nothing before inflation, because contentView is still null.
     */
    private fun hideHelpLayout() {
        AppHelper.appInfo
        AppHelper.initNetwork()
        contentView?.findViewById<ConstraintLayout>(R.id.mMineHelpLayout)?.visibility = View.GONE
    }

    /**
     * The ID label reads UserSession.userId instead of the profile and is shown only when that
     * value is non-null.
     */
    private fun bindUserInfo(userInfo: UserProfile) {
        UserSession.userId?.let {
            idLabel?.visibility = View.VISIBLE
            idLabel?.text = "ID: $it"
        }

        contentView?.apply {
            findViewById<TextView>(R.id.mMineAccountChangeLabel).visibility = View.VISIBLE
            // A VIP gets the yellow header with an unselected, green-stroked button; everyone else
            // gets the gray header with a selected button on the selector background.
            if (userInfo.isVip()) {
                findViewById<ConstraintLayout>(R.id.mMineHeaderLayout).setBackgroundResource(R.drawable.shape_mine_yellow_info_bg)
                findViewById<AppCompatButton>(R.id.mOpenVip).isSelected = false
                findViewById<AppCompatButton>(R.id.mOpenVip).setBackgroundResource(R.drawable.bg_stroke_green_btn)
            } else {
                findViewById<ConstraintLayout>(R.id.mMineHeaderLayout).setBackgroundResource(R.drawable.shape_mine_gray_info_bg)
                findViewById<AppCompatButton>(R.id.mOpenVip).isSelected = true
                findViewById<AppCompatButton>(R.id.mOpenVip).setBackgroundResource(R.drawable.selector_open_vip_btn_bg)
            }
            findViewById<TextView>(R.id.mMineVipOpenHintLabel).text = userInfo.vipStatusDesc.orEmpty()

            // The suffix is added to the avatar string, so abc becomes abc-s300; a null avatar
            // becomes just -s300, and fallbackId names the drawable passed as the fallback.
            ImageRequest.ImageRequestBuilder("${userInfo.avatar.orEmpty()}-s300")
                .apply { fallbackId = R.drawable.icon_default_head_round }
                .apply { circleCrop() }
                .into(findViewById(R.id.iv_head))
            headwearView?.let {
                ImageRequest.ImageRequestBuilder("${userInfo.headwear.orEmpty()}-s300")
                    .apply { fallbackId = R.drawable.icon_headwear_def }
                    .into(it)
                it.visibility = View.VISIBLE
            }
            DaddyHelper.hideView(findViewById(R.id.iv_headwear_def)) //默认头饰隐藏

            findViewById<TextView>(R.id.mMineNameLabel).text = userInfo.nickname

            AppHelper.initNetwork()
            // Rebuilding the menu with the profile switches id 0 between the renewal and open
            // entries.
            adapter.reset(buildMenuItems(menuOrder, userInfo))
        }
    }

    /**
     * Only SCOPE_BOTH sends through EventBuilder; EventSender fires for every scope. A null or
     * empty type leaves out the clk field, and requireContext throws if the fragment is detached.
     */
    fun trackEvent(action: String, type: String?, scope: String) {
        if (scope == "SCOPE_BOTH") {
            EventBuilder(requireContext(), action, "1")
                .apply {
                    if (!type.isNullOrEmpty()) putString("clk", type)
                }
                .send(false)
        }
        EventSender(requireContext(), action).apply {
            if (!type.isNullOrEmpty()) putString("clk", type)
        }.send()
    }

    /**
     * A null profile leaves the header as it is.
     */
    private fun showDataState(userInfo: UserProfile?) {
        userInfo?.let {
            bindUserInfo(it)
        }
    }

    /**
     * Brings back the logged-out header: hides the ID and headwear, shows a default round avatar,
     * puts 0 in the count label and shows the default headwear border.
     */
    private fun showLoggedOutState() {
        idLabel?.let {
            DaddyHelper.hideView(it)
        }
        idLabel?.text = ""
        headwearView?.let { DaddyHelper.hideView(it) }
        contentView?.apply {
            ImageRequest.ImageRequestBuilder(R.drawable.icon_default_head_round)
                .apply { circleCrop() }
                .into(findViewById(R.id.iv_head))
            AppHelper.appInfo.run {
                AppHelper.initNetwork()
                findViewById<ConstraintLayout>(R.id.mMineHeaderLayout).setBackgroundResource(R.drawable.shape_mine_gray_info_bg)
                // Unlike the non-VIP branch of bindUserInfo, which selects the button, this leaves
                // it unselected on the same selector background.
                findViewById<AppCompatButton>(R.id.mOpenVip).isSelected = false
                findViewById<AppCompatButton>(R.id.mOpenVip).setBackgroundResource(R.drawable.selector_open_vip_btn_bg)
            }
            findViewById<TextView>(R.id.mMineVipOpenHintLabel).text = getString(R.string.click_to_login)
            findViewById<TextView>(R.id.mMineNameLabel).text = getString(R.string.not_login)
            findViewById<AppCompatTextView>(R.id.mMineBkLabel).text = "0"

            findViewById<AppCompatImageView>(R.id.iv_headwear_def).apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.shape_user_border_no_vip_bg)
            }

            DaddyHelper.hideView(findViewById<TextView>(R.id.mMineAccountChangeLabel))

            // A null profile makes the menu show the open-VIP entry.
            adapter.reset(buildMenuItems(menuOrder, null))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any pending delayed bind so that it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        // Clearing the cache drops the old stub and views, so lookups after recreation search the
        // new hierarchy.
        viewCache.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusFlag) {
        // The listed account and profile states trigger a refresh only after the stub has been
        // inflated; every other state is ignored.
        when (event.state) {
            FlagState.LOGOUT,
            FlagState.LOG_IN,
            FlagState.LOG_IN_IDAAS,
            FlagState.VIP_INFO_UPDATE,
            FlagState.NICKNAME_UPDATE,
            FlagState.FRIENDS_INFO_UPDATE -> {
                contentView?.let {
                    refreshData()
                }
            }
            else -> {
            }
        }
    }


    /**
     * Copies its arguments into the ListItem properties; buildMenuItems passes the menu id as the
     * third argument, so placeholderRes holds that id.
     */
    class MineMenuItem(text: String, iconRes: Int, placeholderRes: Int) : ListItem() {
        init {
            this.text = text
            this.iconRes = iconRes
            this.placeholderRes = placeholderRes
        }
    }
}
