/*
 * Shows search results for a keyword from the intent in a two-column grid, and starts playback
 * from a tapped result. The keyword is read in initData, shown, and passed to the view model's
 * search; pull-to-refresh repeats the same request. The first read of binding inflates the layout
 * and sets it as content. A tap either opens the playing screen when that id is already playing,
 * or runs a chain of checks and, when they complete, gives the player the listed items and shows
 * the prepare dialog.
 */
package com.evmeria.android.ilisten.watch.search

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import category.adapter.CategoryAdapter
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity
import com.google.android.material.appbar.AppBarLayout
import app.guide.PrepareAudioFragment
import ui.loading.LoadingLayoutHelper
import app.permission2.FunctionGateStep
import app.permission2.HealthGuardStep
import app.permission2.NetworkPermissionValidator
import app.permission2.PassThroughStep
import app.permission2.StepChain
import player.PlayerManager
import category.CategoryItem
import app.search2.SearchCountCoroutine
import app.search2.SearchInitCoroutine
import app.search2.SearchResultViewModel
import util.AppUtil
import app.core2.SetupHooks
import adventure.level.ClickDispatcher
import app.ui.binding.SearchResultBinding
import kotlinx.coroutines.launch

class SearchResultActivity : BaseActivity(), CategoryAdapter.OnItemClickListener {
    /**
     * The viewModels delegate scopes the view model to this activity, so it survives configuration
     * changes.
     */
    val viewModel: SearchResultViewModel by viewModels()

    companion object Launcher {
        const val DEFAULT_VALUE = 0

        // The extra keys "keyword" and "auto" must match the keys read in initData.
        fun start(context: Context, keyword: String, isAuto: Boolean) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("auto", isAuto)
            context.startActivity(intent)
        }
    }

    val binding: SearchResultBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SearchResultBinding.inflate(layoutInflater).apply { setContentView(this.root) } }
    /**
     * Building the helper reads binding, so the layout is inflated first if it has not been
     * already.
     */
    val helper: LoadingLayoutHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LoadingLayoutHelper.Builder(binding.refreshLayout).apply { launcher = SearchResultRefresher(this@SearchResultActivity) }.build() }
    /**
     * The adapter reports taps to this activity, which routes them to onItemClick.
     */
    val adapter: CategoryAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CategoryAdapter().also { it.listener = this } }
    @JvmField
    var keyword: String = ""

    override fun initLayout() {
        setContentView(binding.root)
    }

    override fun initViews() {
        binding.resultList.adapter = adapter
        SetupHooks.before()
        binding.resultList.layoutManager = GridLayoutManager(this, 2)
        // A refresh repeats the first search with the same keyword and flags.
        binding.refreshLayout.setOnRefreshListener { viewModel.searchKeywordAudio(keyword, true, true) }
        binding.speechIcon.setOnClickListener(ClickDispatcher(27, this))
        SetupHooks.after()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, which is still sent to the search below.
        keyword = intent.getStringExtra("keyword").orEmpty()
        intent.getBooleanExtra("auto", false)
        binding.searchWordText.text = keyword
        // Both coroutines are launched in the scope from AppUtil.scopeOf and run alongside the
        // search request started below.
        AppUtil.scopeOf(this).launch { SearchInitCoroutine(this@SearchResultActivity).run() }
        AppUtil.scopeOf(this).launch { SearchCountCoroutine(this@SearchResultActivity).run() }
        viewModel.searchKeywordAudio(keyword, true, true)
    }

    /**
     * True adds the scroll and enter-always flags, so the no-result header scrolls away and comes
     * back on any upward scroll; false or null leaves only the snap flag, with no scroll flag.
     */
    fun updateScrollFlags(has: Boolean?) {
        val params = binding.noResultLayout.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = if (has == true) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }
        // Setting the params again applies the changed flags.
        binding.noResultLayout.layoutParams = params
    }

    override fun onItemClick(item: CategoryItem) {
        val source = item.id.toString()
        if (PlayerManager.isPlayingStory(source.orEmpty())) {
            startActivity(Intent(this@SearchResultActivity, PlayingActivity::class.java))
        } else {
            // Takes a snapshot of the list at tap time and drops items without audio, so the
            // player gets what was shown then, even if a refresh changes the list later.
            val localItems = adapter.differ.currentList.mapNotNull { it.audio?.toStoryMedia() }
            // Checks that must pass, in order, before playback is prepared
            val chain = StepChain().apply {
                steps.add(NetworkPermissionValidator())
                steps.add(HealthGuardStep())
                steps.add(FunctionGateStep(2, AppUtil.referSource))
                steps.add(PassThroughStep())
            }
            val listener = object : StepChain.StepListener {
                override fun onComplete() {
                    // The chain may finish after the activity is gone; stopping here keeps the
                    // dialog from being shown on a destroyed activity.
                    if (isDestroyed) return
                    // The keyword is URL-encoded, so "bed time" becomes "bed%20time" in the key.
                    val key = "ilisten:///audio/search?key=${Uri.encode(keyword)}"
                    PlayerManager.setCachedStoryName(key, keyword)
                    PlayerManager.updateStoryList(null, ArrayList(localItems), true)
                    // The id string is turned back into an Int; for an item with id 42 this gives
                    // 42.
                    PrepareAudioFragment.newInstance((source ?: "0").toInt(), false, 6).show(supportFragmentManager, "")
                }

                override fun onError(step: Int, message: String) {}
            }
            chain.runFrom(DEFAULT_VALUE, listener)
        }
    }
}
