/*
 * Shows one pet clothing item passed in the launch Intent and handles the dress-up result.
 * initData reads the extras and styles the preview from the PlayRecord fields. It then collects
 * DaddyViewModel.clothingState through ClothingResultCollector, which reads clothingItem, pageType
 * and position and calls reportDressUpResult. The activity stays registered on EventBus from
 * initView until onDestroy, so a StatusFlag event can close it.
 */
package com.evmeria.android.ilisten.watch.daddy

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.EventBuilder
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import config.AppConfig
import daddy.DaddyViewModel
import playback.status.StatusFlag
import imageloader.ImageRequest
import adventure.level.ClickDispatcher
import logging.Logger
import app.model3.PlayRecord
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.daddy.support.DaddyHelper
import tracking.EventSender
import app.task2.UserSession

class PetClothingSelectActivity : BaseActivity() {
    private val LOG_TAG: String = "PetClothingSelectActivity"
    val viewModel by lazy {
        ViewModelProvider(this@PetClothingSelectActivity)[DaddyViewModel::class.java]
    }

    override fun initData(savedInstanceState: Bundle?) {
        intent?.run {
            pageType = getIntExtra("pageType", -1)
            position = getIntExtra("position", 0)
            // -1 marks a missing extra and becomes null, so later checks such as pageType == 3
            // simply fail.
            if (pageType == -1) {
                pageType = null
            }
            getSerializableExtra("itemVO")?.let {
                clothingItem = it as PlayRecord
            }
        }
        clothingItem?.run {
            findViewById<ImageView>(R.id.iv_vip_tag).apply {
                // storyId 1 shows the VIP tag and 2 hides it; any other value keeps the layout's
                // default visibility.
                when (storyId) {
                    1 -> {
                        visibility = View.VISIBLE
                    }

                    2 -> {
                        DaddyHelper.hideView(this)
                    }
                }
            }
            if (pageType == 3) {
                // With pageType 3, chapterName is used as an image address, scaled by 0.5 and
                // drawn as a circle, with the default head icon as fallback. The clothing frame
                // becomes the VIP border and the headwear view is hidden.
                ImageRequest.ImageRequestBuilder(ui.ViewInflater.buildScaledUrl(StringBuilder(), chapterName ?: "", 0.5f)).apply {
                    fallbackId = R.drawable.icon_default_head_round
                    circleCrop()
                    into(findViewById<ImageView>(R.id.iv_head))
                }
                findViewById<AppCompatImageView>(R.id.iv_clothing).apply {
                    this.setImageResource(R.drawable.shape_user_border_vip_bg)
                    visibility = View.VISIBLE
                }
                findViewById<AppCompatImageView>(R.id.iv_headwear).apply {
                    DaddyHelper.hideView(this)
                }
            }
            // This overwrites the item's own author, so every chapterId 1 item shows the
            // configured dress title, drawn in white below.
            if (chapterId == 1) {
                author = AppConfig.DRESS_TITLE
            }
            if (!author.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_title).apply {
                    visibility = View.VISIBLE
                    this.setTextColor(
                        ContextCompat.getColor(
                            this@PetClothingSelectActivity,
                            if (chapterId == 1) R.color.white else R.color.main_color_yellow
                        )
                    )
                    this.text = author.toString()
                }
            } else {
                DaddyHelper.hideView(findViewById<TextView>(R.id.tv_title))
            }
            // For chapterId 2 with a non-empty syncTime, the button reads "去获取" instead of its
            // layout text.
            if (chapterId == 2) {
                if (!syncTime.isNullOrEmpty()) {
                    findViewById<Button>(R.id.btn_enter).text = "去获取"
                }
            }
        }
        // Collection starts only after the fields above are filled, because the collector reads
        // them when a result arrives.
        lifecycleScope.launchWhenCreated {
            viewModel.clothingState.collect(ClothingResultCollector(this@PetClothingSelectActivity))
        }
    }


    /**
     * Read by ClothingResultCollector when a result arrives and cleared in onDestroy.
     */
    var clothingItem: PlayRecord? = null
    var pageType: Int? = null
    var position: Int? = 0

    override fun initView() {
        EventBus.getDefault().register(this)
        findViewById<Button>(R.id.btn_enter)
            .setOnClickListener(ClickDispatcher(6, this))
    }

    override fun initLayout() {
        setContentView(R.layout.activity_select_head_or_headwear)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initView; without it EventBus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this)
        clothingItem = null
        pageType = null
    }

    //上报换装结果
    fun reportDressUpResult(reason: String, origin: String?, dress_id: Int?, canuse: String) {
        // Sends the same pet_dressup event to two trackers, leaving out empty strings and null
        // values. For example, a success for a chapterId 1 item with id 7 sends canuse "y", result
        // "succeed" and dress_id 7, with no reason key.
        EventBuilder(this, "pet_dressup", "1").apply {
            if (canuse.isNotEmpty()) putString("canuse", canuse)
            if (reason.isNotEmpty()) putString("result", reason)
            if (!origin.isNullOrEmpty()) putString("reason", origin)
            if (dress_id != null) putInt("dress_id", dress_id)
        }.send(false)
        EventSender(this, "pet_dressup").apply {
            if (canuse.isNotEmpty()) putString("canuse", canuse)
            if (reason.isNotEmpty()) putString("result", reason)
            if (!origin.isNullOrEmpty()) putString("reason", origin)
            if (dress_id != null) putInt(dress_id, "dress_id")
        }.send()
    }

    /**
     * Runs on the main thread. A logged-in user together with state 1 closes the screen with
     * result code 100, which a caller can tell apart from the RESULT_OK (-1) sent after a
     * successful dress-up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StatusFlag) {
        Logger.log(LOG_TAG, "UpdateUserInfoEvent, event=$event")
        if (UserSession.isLoggedIn() && event.state == 1) {
            setResult(100)
            finish()
        }
    }
}
