/*
 * Shows the detail page for one object named by the intent extras objId and objType, loading its
 * data through TimeDetailsViewModel. The page keeps a toggle button and an action count in step
 * with those results. initData reads the extras, starts three lifecycle-bound collectors and
 * requests the details. initViews registers with EventBus, registers two result launchers and
 * attaches five click listeners. handleActivityResult sets the button, re-reads the action count
 * and refreshes the action list, and comment change events reload the comment count until
 * onDestroy unregisters.
 */
package com.evmeria.android.ilisten.watch.time.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import app.util.ObjUtil as ClickGuard
import event.CommentChangedEvent as MessageEvent
import app.time.flow.CommentCountCollectJob
import app.time.flow.DetailStateCollectJob
import app.time.flow.PeopleCollectJob
import app.time.flow.TimeDetailsClickListener
import app.time.flow.TimeDetailsResultCallback
import app.ui.binding.ActivityTimDetailBinding
import time.viewmodel.TimeDetailsViewModel
import ui.loading.LoadingLayoutHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimeDetailsActivity : BaseActivity() {

    /**
     * Obtained from the activity's ViewModelStore, so the same instance survives configuration
     * changes.
     */
    val viewModel by viewModels<TimeDetailsViewModel>()

    /**
     * Inflated on first access, which also makes its root the content view; every later access
     * reuses that one inflation.
     */
    val binding: ActivityTimDetailBinding by lazy {
        ActivityTimDetailBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    /**
     * Both are assigned in initViews, and reading either before then throws
     * UninitializedPropertyAccessException. Each input pair carries objType first and objId
     * second, which is how both contracts below read it.
     */
    lateinit var actionedLauncher: ActivityResultLauncher<Pair<Int, String>>
    lateinit var addActionLauncher: ActivityResultLauncher<Pair<Int, String>>

    /**
     * Kept as a Lazy object rather than a delegated property, so the helper is built only when a
     * caller reads value, using binding.root at that moment.
     */
    val lazyScrollBinding = lazy {
        LoadingLayoutHelper.Builder(binding.root)
            .setLauncher(TimeDetailsCallback(this))
            .build()
    }

    @JvmField var objId: String = ""

    /**
     * Starts at 4, the same fallback initData uses when the intent has no objType.
     */
    @JvmField var objType: Int = 4

    /**
     * Holds the last count passed to updateScore, with null stored as 0.
     */
    @JvmField var score = 0

    @JvmField var tempCount = 0
    
    /**
     * Mirrors the state last passed to updateButtonState.
     */
    @JvmField var checked = false

    private lateinit var drawableChange: Drawable

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string rather than null.
        objId = intent.getStringExtra("objId").orEmpty()
        objType = intent.getIntExtra("objType", 4)
        ClickGuard.setObjType(objType)
        ClickGuard.typeName(objType)

        // The detail collector can run from CREATED onward, while the comment-count and people
        // collectors wait for STARTED; each one suspends while the lifecycle is below its state.
        lifecycleScope.launchWhenCreated(DetailStateCollectJob(this))
        lifecycleScope.launchWhenStarted(CommentCountCollectJob(this))
        lifecycleScope.launchWhenStarted(PeopleCollectJob(this))

        fetchDetails()
    }

    override fun initLayout() {
        setContentView(binding.root)
    }

    fun handleActivityResult(result: Int) {
        // Result code 100 shows the unchecked button, 200 the checked one; others are ignored.
        val checked = when (result) {
            100 -> false
            200 -> true
            else -> return
        }
        updateButtonState(objType, checked)

        // Upstream work runs on Dispatchers.IO while collection stays in lifecycleScope.
        // collectLatest drops the handling of an older emission when a newer one arrives, and a
        // failed result leaves the score unchanged.
        lifecycleScope.launchWhenStarted {
            viewModel.getActionState(objId, objType)
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    if (it.isSuccess()) {
                        val info = it.data
                        // A null data or bigData yields null here, which updateScore turns into 0.
                        val actionCount = info?.bigData?.actionCount
                        updateScore(actionCount)
                    }
                }
        }

        // Runs right away, without waiting for the state flow above to emit.
        viewModel.fetchObjActionList(objId, ClickGuard.typeName(objType))
    }

    fun fetchDetails() {
        viewModel.loadDetailData(objId, objType)
    }

    /**
     * Called on the main thread for each event posted while registered, which is between initViews
     * and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        viewModel.loadCommentCount(objId, objType)
    }

    override fun initViews() {
        EventBus.getDefault().register(this)

        // Each launcher gets its own TimeDetailsResultCallback, told apart by the second argument,
        // 0 or 1.
        actionedLauncher =
            registerForActivityResult(TimeActionedContract(), TimeDetailsResultCallback(this, 0))

        addActionLauncher =
            registerForActivityResult(TimeAddActionContract(), TimeDetailsResultCallback(this, 1))
        // Each of the five views gets a listener built with a distinct index from 0 to 4.
        binding.btnSubmit.setOnClickListener(TimeDetailsClickListener(this, 0))
        binding.mMoreBottomBg.setOnClickListener(TimeDetailsClickListener(this, 1))
        binding.mBottom.setOnClickListener(TimeDetailsClickListener(this, 2))
        binding.tvBeenTo.setOnClickListener(TimeDetailsClickListener(this, 3))
        binding.clComment.setOnClickListener(TimeDetailsClickListener(this, 4))
        // Loaded here so updateButtonState can restore it as the unchecked icon, so
        // updateButtonState must not run before initViews.
        drawableChange = ContextCompat.getDrawable(this, R.drawable.icon_tim_go)!!
    }

    /**
     * Stores checked in the field and restyles btnSubmit, taking its label from
     * ClickGuard.activeLabel when checked and from inactiveLabel otherwise. The button is made
     * visible in both cases.
     */
    fun updateButtonState(objType: Int, checked: Boolean) {
        val context = this
        this.checked = checked
        binding.btnSubmit.isVisible = true
        val text = when {
            checked -> {
                val tintList = ColorStateList.valueOf(Color.parseColor("#554A50"))
                binding.btnSubmit.backgroundTintList = tintList
                binding.btnSubmit.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.btnSubmit.isChecked = true
                binding.btnSubmit.icon = null
                ClickGuard.activeLabel(context, objType)
            }
            else -> {
                val tintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
                binding.btnSubmit.backgroundTintList = tintList
                binding.btnSubmit.setTextColor(ContextCompat.getColor(context, R.color.text_color_brown))
                binding.btnSubmit.isChecked = false
                binding.btnSubmit.icon = drawableChange
                ClickGuard.inactiveLabel(context, objType)
            }
        }
        binding.btnSubmit.text = text
    }

    fun updateScore(actionCount: Int?) {
        val count = actionCount ?: 0
        score = count
        val context = this
        // Example: null gives 0 and the text "0", and 9999 stays "9999". Any value of 10000 or
        // more goes through scaleDownDouble and gets 万 appended.
        val str = if (score >= 10000) {
            val value = score.scaleDownDouble()
            "${value}万"
        } else score.toString()
        // The label always comes from inactiveLabel, whatever the checked state.
        val text = getString(R.string.tim_detail_action_str, str, ClickGuard.inactiveLabel(context, objType))
        binding.tvBeenTo.text = text
    }

    fun configureTopLayout() {
        // Lifts the line limit on the project info text, hides the expand icon and swaps the
        // bottom background.
        binding.tvProjectInfo.maxLines = Int.MAX_VALUE
        binding.mQrDescOpenIcon.isGone = true
        binding.mMoreBottomBg.setBackgroundResource(R.drawable.shape_cate_head_bottom_rounded_bg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops onMessageEvent from being called on a destroyed activity.
        EventBus.getDefault().unregister(this)
    }


    companion object {
        /** The object type a detail page shows when its intent names none. */
        const val DEFAULT_OBJ_TYPE = 4
    }

    /**
     * Maps the input pair to the objId and objType extras for TimeActionedActivity. parseResult
     * returns the raw result code and ignores any returned intent.
     */
    class TimeActionedContract : ActivityResultContract<Pair<Int, String>, Int>() {
        override fun createIntent(context: Context, input: Pair<Int, String>): Intent {
            val intent = Intent(context, TimeActionedActivity::class.java)
            intent.putExtra("objId", input.second)
            intent.putExtra("objType", input.first)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Int {
            return resultCode
        }

    }

    /**
     * Same mapping and result handling as TimeActionedContract, but it starts
     * TimeAddActionActivity.
     */
    class TimeAddActionContract : ActivityResultContract<Pair<Int, String>, Int>() {
        override fun createIntent(context: Context, input: Pair<Int, String>): Intent {
            val intent = Intent(context, TimeAddActionActivity::class.java)
            intent.putExtra("objId", input.second)
            intent.putExtra("objType", input.first)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Int {
            return resultCode
        }

    }
}
