/*
 * Shows a ranked list of hot audio stories for the toplist type passed in the launching intent.
 * initData reads the intent extras, starts two lifecycle-bound continuations and asks the view
 * model for the first page. initView wires up the list, load-more and back actions. The lazy
 * binding, adapter and loading helper are created on first use and shared by these steps and by
 * the loader and continuation classes, which receive this activity. Tapping a story opens its url
 * through the router.
 */
package com.evmeria.android.ilisten.watch.story.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import app.core.AppGlobals as ContextProvider
import androidx.core.graphics.drawable.DrawableCompat as DrawableHelper
import androidx.core.content.ContextCompat
import app.router.Router
import app.story.category.HotStoryAdapter
import model.RouteEvent
import app.story.viewmodel.HotRankingViewModel
import util.ToastUtils
import app.ui.binding.HotStoryListBinding
import com.evmeria.android.ilisten.watch.BuildConfig
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import ui.loading.LoadingLayoutHelper
import app.home.HotAudioInitViewModelContinuation
import app.home.HotAudioRefreshContinuation

class HotAudioRankingListActivity : BaseActivity(), HotStoryAdapter.OnStoryClickListener {

    val viewModel: HotRankingViewModel by viewModels()

    private var title: String? = null
    var toplistType: String? = null
    private var workType: String? = null

    /**
     * The first access inflates the layout and sets it as the content view, so whichever member
     * touches binding first makes the views live.
     */
    val binding by lazy {
        HotStoryListBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    /**
     * Built on first use around the refresh layout, with a loader that receives this activity as
     * its only argument.
     */
    val refreshHelper by lazy {
        LoadingLayoutHelper.Builder(binding.refreshLayout)
                .apply {
                    launcher = HotAudioRankingLoader(this@HotAudioRankingListActivity)
                }
                .build()
    }

    val adapter by lazy {
        HotStoryAdapter().apply { listener = this@HotAudioRankingListActivity }
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = intent.getStringExtra("title")
        toplistType = intent.getStringExtra("toplist_type")
        workType = intent.getStringExtra("work_type")
        bindViewModels()
        // Only "audio" triggers a first load, with true; "video" shows the error state, and any
        // other work type requests nothing.
        if (toplistType.isNullOrEmpty()) finish()
        else if (workType == "audio")
            viewModel.getHotAudioRankingList(toplistType!!, true)
        else if (workType == "video") {
            refreshHelper.showError()
        }
        // Without a title extra, the view model is asked for the toplist's name using the toplist
        // type.
        if (title.isNullOrEmpty()) {
            viewModel.getToplistName(toplistType)
        } else {
            binding.nameText.text = title
        }
    }

    private fun bindViewModels() {
        // Each block waits until the lifecycle reaches STARTED and is suspended whenever the
        // activity drops below that state.
        lifecycleScope.launchWhenStarted {
            HotAudioInitViewModelContinuation(this@HotAudioRankingListActivity)()
        }
        lifecycleScope.launchWhenStarted {
            HotAudioRefreshContinuation(this@HotAudioRankingListActivity)()
        }
    }


    override fun initView() {
        binding.list.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@HotAudioRankingListActivity.adapter
        }

        // Load-more goes through the helper's onRefresh with true, not straight to the view model.
        binding.refreshLayout.setOnLoadMoreListener {
            refreshHelper.onRefresh(true)
        }

        binding.moreLayout.setOnClickListener {
            finish()
        }

        // Right-hand arrow on the "more" text, tinted white
        var moreLeftArrows = ContextCompat.getDrawable(this, R.drawable.icon_vip_arrows)
        // setCompoundDrawables uses the bounds already on the drawable, unlike its
        // WithIntrinsicBounds variant, so they are set here first.
        moreLeftArrows?.setBounds(0, 0, moreLeftArrows.minimumWidth, moreLeftArrows.minimumHeight)
        moreLeftArrows = DrawableHelper.wrap(moreLeftArrows!!)
        DrawableHelper.setTint(moreLeftArrows, ContextCompat.getColor(this, R.color.white))
        binding.moreText.setCompoundDrawables(null, null, moreLeftArrows, null)

    }

    override fun initLayout() {
        setContentView(binding.root)
    }

    // Toolbar scroll flags depend on whether a banner is shown
    fun updateScrollFlags(isNoBanner: Boolean?) {
        val layoutParams = binding.toolbarLayout.layoutParams as AppBarLayout.LayoutParams
        // A true flag selects 5, while false or null both select 16.
        layoutParams.scrollFlags = if (isNoBanner == true) 5 else 16
        binding.toolbarLayout.layoutParams = layoutParams
    }

    override fun onStoryClick(route: RouteEvent) {

        // A null or empty url ends the click here, and the toast appears only in debug builds.
        if (route.url.isNullOrEmpty()) {
            if (TextUtils.equals(BuildConfig.BUILD_TYPE, "debug")) {
                ToastUtils.show(ContextProvider.getApplication(), R.string.err_recommend_param_null)
            }
            return
        }


        val url = route.url!!



        // The analytics source is set before open runs. When fromUrl returns null, the trailing
        // parentheses invoke the lambda after the elvis at once, giving a debug-only toast.
        Router.fromUrl(url)?.let {
            Analytics.source = "homePage"
            it.open(this)
        } ?: {
            if (TextUtils.equals(BuildConfig.BUILD_TYPE, "debug")) {
                ToastUtils.show(getString(R.string.main_tips_will_open))
            }
        }()
    }


    companion object {
        /** The start value the ranking router reads before opening it. */
        const val initialIndex = 0
    }
}
