/*
 * Shows the current action plan for one object, chosen by id and type, and lets the user cancel it
 * or make a new one, telling the caller the outcome through result codes. initData reads the id
 * and type from the launching intent and asks the view model to load the plan text. initView wires
 * both buttons and starts collecting that text into the layout. A successful cancel returns 100; a
 * new plan is made in TimeAddActionActivity, and its 100 or 200 code is passed straight back.
 */
package com.evmeria.android.ilisten.watch.time.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import databinding.ActivityTimActionedBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.loading.LoadingLayoutHelper
import util.ToastUtils
import app.util.ObjUtil
import viewmodel.TimeActionedViewModel

class TimeActionedActivity : BaseActivity() {

    /**
     * The first read inflates the layout and also makes it the content view, so whichever method
     * touches binding first puts it on screen.
     */
    val binding by lazy(ActivityBindingFactory(this))

    val viewModel by viewModels<TimeActionedViewModel>()

    /**
     * Assigned as a Lazy instead of delegated, so the helper is built only when its value is read.
     */
    val viewBinder = lazy {
        return@lazy LoadingLayoutHelper.Builder(binding.root)
            .setLauncher(TimeActionedCallback(this))
            .build()
    }

    lateinit var actionLauncher: ActivityResultLauncher<Pair<Int, String>>
    /**
     * These defaults match the fallbacks used when the intent lacks the extras.
     */
    @JvmField var objId = ""
    @JvmField var objType = 4

    override fun initView() {
        // Must be registered before the activity reaches STARTED, so it is done in initView, not
        // when a button is clicked.
        actionLauncher = registerForActivityResult(ActionResultContract()) {
            //行动计划取消
            if (it == 100 || it == 200) {
                // Pass the cancel (100) or new plan (200) code on so the caller closes and reloads.
                setResult(it)
                finish()
            }
        }

        binding.btnToAciton.setOnClickListener {
            //重新制定计划
            actionLauncher.launch(objType to objId)
        }
        binding.tvNoAciton.setOnClickListener {
            // Cancel the plan and report the outcome
            lifecycleScope.launch {
                // collectLatest cancels a showCancelResult still running when a newer pair
                // arrives.
                viewModel.onCancelAction(objId, objType).collectLatest {
                    showCancelResult(it)
                }
            }
        }

        observeAction()
    }

    override fun initLayout() {
        setContentView(binding.root)
    }

    override fun initData(intent: Bundle?) {
        objId = this.intent.getStringExtra("objId") ?: ""
        objType = this.intent.getIntExtra("objType", 4)

        loadActionInfo()
        binding.tvNoAciton.text =
            getString(R.string.tim_action_no_action, ObjUtil.formatWith(this, objType))
        binding.tvNoAciton.paint.isUnderlineText = true
    }

    fun loadActionInfo() {
        viewModel.loadTimActionInfo(objId, objType)
    }

    private fun observeAction() {
        // Collection pauses while the activity is below STARTED and resumes when it returns.
        lifecycleScope.launchWhenStarted {
            viewModel.actionInfo.collectLatest {
                binding.tvAcitonInfo.text = it
            }
        }
    }

    private suspend fun showCancelResult(pendingResult: Pair<Boolean, String>) {
        // Only the flag is used; (true, msg) shows the success toast, sets 100 and closes, while
        // (false, msg) shows the failure toast and stays open.
        val resId = if (pendingResult.first) R.string.tim_action_cancel_suc else R.string.tim_action_cancel_fail
        ToastUtils.show(this, resId)
        if (pendingResult.first) {
            setResult(100)
            finish()
        }
    }

    class ActionResultContract : ActivityResultContract<Pair<Int, String>, Int>() {

        /**
         * The pair is (type, id), matching objType to objId at launch.
         */
        override fun createIntent(context: Context, input: Pair<Int, String>): Intent {
            return Intent(context, TimeAddActionActivity::class.java).apply {
                putExtra("objId", input.second)
                putExtra("objType", input.first)
            }
        }

        /**
         * The returned intent is ignored; a back press gives RESULT_CANCELED (0), which matches
         * neither 100 nor 200.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Int {
            return resultCode
        }
    }

    /**
     * Collects the plan text state into the screen (TimeActionedStateCollector); launched by
     * TimeActionedClickListener. The last argument is the unused continuation slot.
     */
    class ObserveActionCoroutine(
        private val activity: TimeActionedActivity,
        @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?
    ) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
            app.time.flow.TimeActionedStateCollector(activity).run()
        }
    }

    companion object {
        const val INITIAL_CODE = 0
    }

    private class ActivityBindingFactory(private val activity: AppCompatActivity) :
        () -> ActivityTimActionedBinding {

        override fun invoke(): ActivityTimActionedBinding {
            // Inflated with no parent, then set directly as the activity's content.
            return ActivityTimActionedBinding.inflate(activity.layoutInflater, null, false).apply {
                activity.setContentView(root)
            }
        }
    }
}
