/*
 * Hosts the search start screen: a six-column grid of category items filled by CategoryAdapter, a
 * search button gated by a stored usage count, and item clicks routed through Router. Setup is
 * split across initLayout, initViews and initData, and initViews creates the adapter and
 * ExposureHelper that initData and the exposure report rely on. Recommendations are requested for
 * the stored age at start and again when a "baby_age" EventBus message brings a new age. Both
 * click listeners share one 500 ms debounce through ClickGuard.lastClickTime.
 */
package com.evmeria.android.ilisten.watch.search

import tracking.ExposureHelper
import exposure.ExposureRepository
import analytics.Analytics
import analytics.EventBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.core.AppGlobals
import app.core2.AppHelper
import guard.ClickGuard
import app.router.Router
import app.search2.SearchStartViewModel
import app.search2.SearchStartInitCoroutine
import app.story.category.CategoryAdapter
import databinding.ActivitySearchStartBinding
import ui.loading.LoadingLayoutHelper
import config.AppConfig
import app.task2.UserSession
import account.qrcode.LoginQrLauncher
import account.qrcode.QrInfo
import util.LocalStore
import util.ToastUtils
import com.evmeria.android.ilisten.watch.BuildConfig
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import network.NetworkHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchStartActivity: BaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Set in initViews; ExposureReportCoroutine and the span lookup read it, so they must not run
     * before that.
     */
    lateinit var mAdapter: CategoryAdapter

    /**
     * Created in initViews; initData attaches its listener through ?., so if initData ran first no
     * listener would be attached.
     */
    var exposureHelper: ExposureHelper? = null

    val tag = "SEARCH_START"

    // ViewBinding
    val binding by lazy {
        // The first access inflates the layout and installs it as the content view, so whichever
        // method touches binding first shows the screen.
        ActivitySearchStartBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    // ViewModel
    val viewModel: SearchStartViewModel by viewModels()

    // 曝光上报仓库
    val repository: ExposureRepository = ExposureRepository.getInstance()

    // 加载布局 Helper
    val loadingHelper by lazy {
        val builder = LoadingLayoutHelper.Builder(binding.storyCateContent)
        builder.launcher = SearchStartNavigator(this)
        builder.build()
    }

    /**
     * 数据初始化
     */
    override fun initData(savedInstanceState: Bundle?) {
        // The init coroutine runs only once the activity is started, pauses while it is stopped
        // and is cancelled on destroy.
        lifecycleScope.launchWhenStarted {
            SearchStartInitCoroutine(this@SearchStartActivity).run()
        }
        viewModel.requestRecommend(profile.ClickGuard.age)

        //曝光上报
        exposureHelper?.onExposureListener = { firstPosition, lastPosition ->
            lifecycleScope.launch(Dispatchers.IO) {
                ExposureReportCoroutine(this@SearchStartActivity, firstPosition, lastPosition).invokeSuspend()
            }
        }
        val networkReceiver = NetworkHolder.networkReceiver
        networkReceiver?.register(this)
    }


    /**
     * 视图初始化
     */
    override fun initViews() {
        mAdapter = CategoryAdapter(this, this)
        // Six spans per row: full-width cells take 6, style 5 takes 2 so three fit a row, and
        // others take 3 so two fit a row.
        binding.storyCateContent.layoutManager = GridLayoutManager(this, 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = mAdapter.getItemBasic(position)
                    // A null item has a null style, matches none of these checks and takes 3
                    // spans.
                    return if (position == mAdapter.itemCount ||
                        item?.style == -1 ||
                        item?.style == 2 ||
                        item?.style == 3 ||
                        item?.style == 6
                    ) 6
                    else if (item?.style == 5) 2
                    else 3
                }
            }
        }
        binding.storyCateContent.adapter = mAdapter
        binding.storyCateSearch.setOnClickListener(this)
        //曝光上报
        exposureHelper = ExposureHelper(binding.storyCateContent)
        AppHelper.initStorage()
        // Logs one homepage_event for entry from the homepage each time the views are set up.
        val builder = EventBuilder(null, "homepage_event", "1")
        builder.putString("event_type", "search")
        builder.putString("position", "homepage")
        builder.send(false)
    }

    /**
     * 布局初始化
     */
    override fun initLayout() {
        setContentView(binding.root)
    }

    /*
    * 设置 Toolbar 的滚动标记: 5 = SCROLL | ENTER_ALWAYS, 16 = SNAP
    * */
    fun setToolbarScrollable(isScrollable: Boolean?) {
        val param = binding.storyCateToolbar.layoutParams as AppBarLayout.LayoutParams
        // A null argument is treated like false and selects snap only.
        if (isScrollable == true)
            param.scrollFlags = 5
        else
            param.scrollFlags = 16
        binding.storyCateToolbar.layoutParams = param
    }

    fun openSearchPage() {
        val intent = Intent(this@SearchStartActivity, SearchActivity::class.java)
        intent.putExtra("refer", "searchpage")
        startActivity(intent)
        val builder = EventBuilder(null, "homepage_event", "1")
        builder.putString("event_type", "search")
        builder.putString("position", "searchpage")
        builder.send(false)
    }

    override fun onClick(view: View) {
        //快速双击监听
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val interval = elapsedRealtime - ClickGuard.lastClickTime
        // Clicks within 500 ms of the last accepted click are dropped without updating
        // lastClickTime: accepted at 1000, then 1300 is dropped and 1600 passes. A zero or
        // negative interval still counts as a new click.
        if (0L < interval && interval < 500L) {
            return
        }
        ClickGuard.lastClickTime = elapsedRealtime
        checkNetwork()

        when (view.id) {
            //搜索
            R.id.story_cate_search -> {
                AppHelper.initStorage()
                val count = LocalStore.loadCount()
                val isLoggedIn = UserSession.isLoggedIn()
                //是否登录
                if(isLoggedIn){
                    //登录用户的上限
                    val limit = AppConfig.sdUserLimit
                    // A limit of 0 means no limit; otherwise a count of 5 with a limit of 5
                    // already blocks, since the check is >=.
                    if(count >= limit && limit != 0){
                        //达到限制
                        ToastUtils.showText(AppConfig.sdVipLimitToast)
                        return
                    }
                } else{
                    //未登录用户的上限
                    val limit = AppConfig.sdUnloginLimit
                    if(count >= limit && limit != 0){
                        //达到限制
                        //用户未登录
                        val bean = QrInfo().apply {
                            title = "searchUnloginLimit"
                            status = 0
                        }
                        // The QR login screen is launched from a coroutine on the main dispatcher,
                        // and the search page is not opened.
                        CoroutineScope(Dispatchers.Main).launch {
                            LoginQrLauncher.start(this@SearchStartActivity, bean)
                        }
                        return
                    }
                }
                openSearchPage()
            }
        }
    }

    /** Reports the cells between the two positions as seen (the list's page listener calls this). */
    fun exposureReport(firstPosition: Int, lastPosition: Int) {
        // Runs on the caller's thread, unlike the IO coroutine used by the listener set in
        // initData.
        ExposureReportCoroutine(this, firstPosition, lastPosition).invokeSuspend()
    }

    override fun onDestroy() {
        super.onDestroy()
        exposureHelper?.release()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard using mSystemContentEdt's window token before the window goes away.
        imm.hideSoftInputFromWindow(binding.mSystemContentEdt.windowToken, 0)
        val networkReceiver = NetworkHolder.networkReceiver
        networkReceiver?.unregister(this)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        //快速双击监听
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val interval = elapsedRealtime - ClickGuard.lastClickTime
        if (0L < interval && interval < 500L) {
            return
        }
        ClickGuard.lastClickTime = elapsedRealtime
        checkNetwork()

        val item = mAdapter.getItemBasic(position)
        // An item without a URL sends no click event; only debug builds show a toast.
        if (item == null || item.url.isNullOrEmpty()) {
            if (TextUtils.equals(BuildConfig.BUILD_TYPE, "debug")) {
                ToastUtils.showResource(AppGlobals.getApplication(), R.string.err_recommend_param_null)
            }
            return
        }
        val action = Router.fromUrl(item.url!!)
        // When no route matches, nothing opens, but the title is still saved and the click event
        // is still sent.
        if (action != null) {
            Analytics.sourceId = "homePage"
            action.open(this)
        } else {
            if (TextUtils.equals(BuildConfig.BUILD_TYPE, "debug")) {
                ToastUtils.showText(getString(R.string.main_tips_will_open))
            }
        }
        //如果是专辑或节目 则记录保存
        if (item.itemType == 1 || item.itemType == 2) {
            LocalStore.put("specialame", item.title?: "")
        }
        val builder = EventBuilder(null, "homepage_event", "1")
        builder.putString("event_type", "item")
        builder.putString("position", "searchpage")
        builder.putInt("id", item.id)
        builder.putInt("homepage_id", item.homepageId)
        builder.putInt("module_id", item.moduleId)
        builder.putString("homepage_version", item.homepageVersion.toString())
        builder.putInt("item_type", item.itemType)
        // Style is sent as a string here, while the exposure event sends it as an int.
        builder.putString("item_style", item.style.toString())
        builder.send(false)
    }

    // 接收EventBus 订阅的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when(event){
            "baby_age" -> {
                // Reads the stored age with "0" as the default; a value that is not an integer
                // makes toInt throw.
                val age: Int = LocalStore.get(
                    "baby_age",
                    "0"
                ).toInt()
                // Only a positive age that differs from the held one triggers a new request, so
                // repeated messages with the same age do nothing.
                if (age > 0 && (profile.ClickGuard.age != age)) {
                    profile.ClickGuard.age = age
                    viewModel.requestRecommend(profile.ClickGuard.age)
                }
            }
        }
    }
}
