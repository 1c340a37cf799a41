/*
 * Runs the draw-a-box screen. A tap on the box asks DaddyViewModel for a lottery draw.
 * DrawResultCollector and ClaimResultCollector read the results and write back into the drawn,
 * loading and finished flags. Those flags decide whether a tap starts a draw, and whether back or
 * swipe-right closes the screen or shows ExitDialog instead. lotteryId must be read from the
 * intent in initData before any tap can use it.
 */
package com.evmeria.android.ilisten.watch.daddy

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import guard.ClickGuard
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.widget.RefreshView
import settings.PetRuntimeSettings
import daddy.DaddyViewModel
import app.adventure.dialog.ExitDialog
import imageloader.ImageRequest
import app.story.model.LotteryResult
import player.PlayerManager
import qrcode.QrCodeLauncher
import qrcode.QrLoginData
import app.task2.UserSession
import ui.ViewInflater

/**
 * 点击抽盒子：抽奖，展示结果并领取奖励
 */
class DaddyGiftActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set to true by DrawResultCollector on the first non-null draw result, which blocks any
     * further draws from this screen.
     */
    @JvmField
    var drawn = false
    /**
     * True from a LOADING emission until SUCCESS or ERROR, so taps made during a request are
     * ignored.
     */
    var loading = false
    /**
     * Set by a claimed prize, a 422 error, or a losing draw; together with drawn it lets the user
     * leave without the exit dialog.
     */
    @JvmField
    var finished = false
    /**
     * Stays 0 when the intent has no lottery_id extra.
     */
    var lotteryId = 0
    val viewModel by lazy { ViewModelProvider(this)[DaddyViewModel::class.java] }

    companion object {
        const val defaultIndex = 0
        const val defaultValue = defaultIndex
    }

    /**
     * Shows the closed-box image and its hint text, puts the refresh view in its done state, and
     * routes swipe-right through the same drawn/finished test that back uses.
     */
    override fun initViews() {
        (findCachedView(R.id.ivDrawBox) as ImageView).setOnClickListener(this)
        ImageRequest.ImageRequestBuilder(
            ViewInflater.buildScaledUrl(
                StringBuilder(),
                PetRuntimeSettings.lotteryBoxClose ?: "",
                0.7f
            )
        ).into(findCachedView(R.id.ivDrawBox) as ImageView)
        (findCachedView(R.id.tvOpenDrawBox) as TextView).isVisible = true
        (findCachedView(R.id.mRefreshView) as RefreshView).setState(RefreshView.RefreshState.done)
        (findCachedView(R.id.mRefreshView) as RefreshView).setOnSwipeRightListener(object:RefreshView.OnSwipeRightListener{
            override fun onSwipeRight() {
                if (drawn && finished) {
                    finish()
                } else {
                    showGiftFragment()
                }
            }
        })
    }

    /**
     * Adds an ExitDialog with pageType 1 under the tag GiftFragment; this runs each time the user
     * tries to leave before the draw is finished.
     */
    fun showGiftFragment() {
        val manager = supportFragmentManager
        Unit.run {
            val fragment = ExitDialog().apply {
                arguments = Bundle().apply {
                    putInt("pageType", 1)
                }
            }

            manager.beginTransaction().add(0, fragment, "GiftFragment").commit()
        }
    }

    /**
     * 领取奖励
     */
    fun receivePrize(lotteryResult: LotteryResult, playNextMusic: Boolean) {
        // A logged-out user is sent to the QR login flow, with the current story and chapter ids,
        // and nothing is claimed.
        if (!UserSession.isLoggedIn()) {
            val currentPlayItem = PlayerManager.getCurrentPlayItem()
            // The ids are null when nothing is playing; toInt throws if the stored id is not
            // numeric.
            val storyId = currentPlayItem?.storyId?.toInt()
            val chapterId = currentPlayItem?.chapterId?.toInt()
            QrCodeLauncher.launch(
                this,
                QrLoginData(
                    title = "lotteryPet",
                    status = 0,
                    width = storyId,
                    height = chapterId,
                    type = "pet_collection"
                )
            )
            return
        }

        // Claim results come back through subtitlesState to ClaimResultCollector.
        viewModel.mayCollect(lotteryResult.prize, playNextMusic)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.ivDrawBox) {
            // 防止快速重复点击
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val interval = elapsedRealtime - ClickGuard.lastClickTime
            // A tap 300 ms after the last recorded one returns early. A gap of 0 ms, 500 ms or
            // more, or a negative gap, goes through and resets the timer.
            if (interval in 1 until 500) return
            ClickGuard.lastClickTime = elapsedRealtime
            // One draw per screen: no new request once drawn is true or while one is loading.
            if (!drawn && !loading) {
                viewModel.lotteryFetch(lotteryId)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        intent?.getStringExtra("type")
        // A null intent or a missing extra leaves lotteryId at 0.
        lotteryId = intent?.getIntExtra("lottery_id", 0) ?: 0

        // Each collector is suspended while the activity is below STARTED and resumes when it
        // returns there.
        lifecycleScope.launchWhenStarted {
            viewModel.petState.collect(DrawResultCollector(this@DaddyGiftActivity))
        }

        lifecycleScope.launchWhenStarted {
            viewModel.subtitlesState.collect(ClaimResultCollector(this@DaddyGiftActivity))
        }
    }

    override fun initLayout() {
        setContentView(R.layout.activity_daddy_gift)
    }

    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * A view is cached only once it is found; a null lookup is not stored, so the next call
     * searches again.
     */
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) viewCache[id] = v
        }
        return v
    }

    override fun onBackPressed() {
        // Back leaves only after a draw that is also finished; otherwise it opens the exit dialog,
        // just as swipe-right does.
        if (drawn && finished) {
            super.onBackPressed()
        } else {
            showGiftFragment()
        }
    }
}
