/*
 * Shows one tab for each leaderboard that DanmakuDataViewModel loads for "dmx", pairing a row of
 * TextView tabs with a ViewPager2 of GameScoreRankItemFragment pages. initViews wires the buttons
 * and the pager callback, then initData sends the view event, observes dataLiveData and starts the
 * first load; retry runs the same loadBoards. A successful result with boards replaces them,
 * rebuilds the tabs and installs a new adapter that reads boards by position, while a failure that
 * is not loading switches RefreshView to its error state. selectTab keeps the tab colors in step
 * with the shown page, and the rule button reads the board at the pager's current item.
 */
package com.evmeria.android.ilisten.watch.adventure.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import adventure.level.GameScoreRankItemFragment
import adventure.level.ScoreRankClickListener
import adventure.viewmodel.DanmakuDataViewModel
import adventure.viewmodel.loadLeaderboardList
import analytics.EventBuilder
import app.adventure.dialog.RuleDialog
import app.question.RuleInfo
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.core.SeldatraFragmentActivity
import com.evmeria.android.ilisten.watch.widget.RefreshView
import kotlinx.coroutines.launch

/**
 * The game's score ranking: one tab for each rank board the server lists for the game, each tab a
 * GameScoreRankItemFragment; the rule button shows the shown board's rule. "refer" tells where
 * the page was opened from.
 */
class GameScoreRankTabActivity : BaseActivity() {

    /**
     * Created on first use, after the activity exists; ViewModelProvider hands back the same
     * DanmakuDataViewModel across configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(DanmakuDataViewModel::class.java) }
    private lateinit var refreshView: RefreshView
    private lateinit var pager: ViewPager2
    private lateinit var tabLayout: LinearLayout
    /**
     * Latest list from a successful load; the adapter and showRule read it by position.
     */
    private var boards: List<RuleInfo> = emptyList()

    override fun initLayout() {
        setContentView(R.layout.adventure_score_rank_tab_activity)
    }

    override fun initViews() {
        refreshView = findViewById(R.id.mRefreshView)
        pager = findViewById(R.id.mRankPager)
        tabLayout = findViewById(R.id.mRankTabLayout)
        findViewById<View>(R.id.mRankBackImg).setOnClickListener(ScoreRankClickListener(this, 0))
        findViewById<View>(R.id.mRankRuleImg).setOnClickListener { showRule() }
        // Retry after an error reruns the whole load.
        refreshView.setOnRetryListener { loadBoards() }
        refreshView.setOnSwipeRightListener { handleBack() }
        // Swiping pages and tapping a tab both move the pager, so this one callback recolors the
        // tabs for either.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        val event = EventBuilder(null, "dmx_rank", "1")
        event.putString("refer", intent.getStringExtra("refer"))
        event.send(false)
        // A success with null data counts as an empty list, which shows the empty state; any other
        // status but loading shows the server message, or an empty text when there is none.
        viewModel.dataLiveData.observe(this) { state ->
            if (state.isSuccess()) {
                showBoards(state.data ?: arrayListOf())
            } else if (state.status != resource.ResultCodes.LOADING) {
                refreshView.setErrorText(state.message ?: "")
                refreshView.setState(RefreshView.RefreshState.error)
            }
        }
        loadBoards()
    }

    private fun loadBoards() {
        // Shows loading at once; the result arrives through dataLiveData, not as the return of
        // this launch.
        refreshView.setState(RefreshView.RefreshState.ing)
        // lifecycleScope cancels the load if the activity is destroyed.
        lifecycleScope.launch {
            viewModel.loadLeaderboardList("dmx")
        }
    }

    private fun showBoards(list: List<RuleInfo>) {
        boards = list
        // An empty list returns before the tabs and adapter are touched, so RefreshView shows only
        // the empty state.
        if (list.isEmpty()) {
            refreshView.setState(RefreshView.RefreshState.empty)
            return
        }
        // Old tabs are cleared so a reload does not append a second row; each tab's index matches
        // its board's position in the list.
        tabLayout.removeAllViews()
        list.forEachIndexed { index, board ->
            val tab = TextView(this)
            tab.text = board.name ?: ""
            tab.gravity = Gravity.CENTER
            tab.textSize = 14f
            tab.setPadding(16, 4, 16, 4)
            tab.setOnClickListener { pager.currentItem = index }
            // Width 0 with weight 1 splits the row evenly: three boards give each tab a third of
            // the width.
            tabLayout.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // A fresh adapter on each success makes the pager build its pages again; getItemCount
        // reads the boards field, so it follows its latest value.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = boards.size

            override fun createFragment(position: Int): Fragment {
                val fragment = GameScoreRankItemFragment()
                val args = Bundle()
                // Each page gets its board's type and name as arguments, so it can be rebuilt from
                // them after the state is restored.
                args.putString("key_rank_type", boards[position].type)
                args.putString("key_rank_name", boards[position].name)
                fragment.arguments = args
                return fragment
            }
        }
        // Colors the tabs for the page shown now, because the page-change callback need not fire
        // when the position is unchanged.
        selectTab(pager.currentItem)
        refreshView.setState(RefreshView.RefreshState.done)
    }

    private fun selectTab(position: Int) {
        // Every tab is recolored: the one at position gets the selected color, all others the
        // normal one; a position past the tab count leaves every tab normal.
        for (i in 0 until tabLayout.childCount) {
            val tab = tabLayout.getChildAt(i) as TextView
            tab.setTextColor(ContextCompat.getColor(this, if (i == position) R.color.adv_rank_tab_selected else R.color.adv_rank_tab_normal))
        }
    }

    /** The shown board's rule, on the rule page of RuleDialog. */
    private fun showRule() {
        // Nothing opens while no boards have loaded or the current item is out of range.
        val board = boards.getOrNull(pager.currentItem) ?: return
        val args = Bundle()
        // RuleDialog is shown full screen through SeldatraFragmentActivity with these values as
        // its arguments.
        args.putInt("pageType", 1)
        args.putString("ruleTitle", board.name)
        args.putString("ruleDescription", board.rule_desc)
        SeldatraFragmentActivity.start(this, RuleDialog::class.java, args)
    }

    fun handleBack() {
        finish()
    }
}
