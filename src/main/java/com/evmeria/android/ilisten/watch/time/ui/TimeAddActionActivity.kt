/*
 * Screen that lists the questions and options for one object, identified by the id and type read
 * from the launching intent, and submits the chosen actions. initData reads the extras and asks
 * the view model to load the list. initView sets up the grid, the submit button and two collectors
 * that run while the screen is started. Toggling an option goes through the view model and then
 * redraws the list, and a successful submit sets result code 200 and closes the screen.
 */
package com.evmeria.android.ilisten.watch.time.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.time.flow.TimeAddActionEnabledCollector
import app.time.flow.TimeAddActionStateCollector
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.core.BaseActivity
import com.evmeria.android.ilisten.watch.time.ui.adapter.TimeAddActionAdapter
import com.seldatra.android.common.util.ToastRunnable
import app.ui.binding.AllExperienceBinding
import app.widget.GridSpacingDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.loading.LoadingLayoutHelper
import viewmodel.TimeAddActionViewModel
import app.vo.OptionVO
import app.vo.QuestionVO

class TimeAddActionActivity : BaseActivity(), TimeAddActionAdapter.OnItemClickListener {

    val viewModel: TimeAddActionViewModel by viewModels()

    /**
     * The first access inflates the layout and also makes it the content view, so whichever code
     * reads binding first triggers the single inflation.
     */
    val binding: AllExperienceBinding by lazy {
        AllExperienceBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    val actionSheet by lazy {
        LoadingLayoutHelper.Builder(binding.root)
            .apply {
                launcher = TimeAddActionCallback(this@TimeAddActionActivity)
            }
            .build()
    }

    private var objId: String = ""
    private var objType: Int = 4

    val adapter by lazy {
        TimeAddActionAdapter(this).apply {
            this.activity = this@TimeAddActionActivity
        }
    }

    override fun initLayout() {
        setContentView(binding.root)
    }

    override fun initView() {
        val list = binding.experienceList

        binding.titleText.visibility = View.GONE
        binding.actionButton.visibility = View.VISIBLE
        // Submits the selected actions; on success the result is returned and the screen closes
        binding.actionButton.setOnClickListener {
            lifecycleScope.launch {
                // Each emitted result shows a toast. Only a true first value sets result 200 and
                // finishes, so after a failure the screen stays open and the user can press the
                // button again.
                viewModel.submitActions(objId, objType).collectLatest { result ->
                    val success = result.first
                    val resId = if (success) R.string.tim_action_submit_suc else R.string.tim_action_submit_fail
                    val text = getString(resId)
                    CoroutineScope(Dispatchers.Main).launch {
                        ToastRunnable(this@TimeAddActionActivity, text, 1).run()
                    }
                    if (success) {
                        setResult(200)
                        finish()
                    }
                }
            }
        }

        val spanCount = 2

        val layoutLM = GridLayoutManager(this, spanCount)

        val spacing = 10

        // A question takes the full row of 2 spans and everything else takes 1. For example, a
        // question followed by three options lays out as the rows [question], [option, option] and
        // [option].
        layoutLM.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Reads the adapter back from the list, so it relies on the adapter assigned below
                // being in place before layout runs.
                val baseVO = (list.adapter as TimeAddActionAdapter).currentList[position]
                return if (baseVO is QuestionVO) spanCount else 1
            }
        }
        list.let {
            it.layoutManager = layoutLM
            it.addItemDecoration(GridSpacingDecoration(spacing, spacing, 12, 12))
            it.adapter = adapter
        }
        // launchWhenStarted suspends this block while the activity is below STARTED and resumes it
        // when the activity is started again.
        lifecycleScope.launchWhenStarted {
            TimeAddActionStateCollector(this@TimeAddActionActivity).apply {
                run()
            }
        }
        lifecycleScope.launchWhenStarted {
            TimeAddActionEnabledCollector(this@TimeAddActionActivity).apply {
                run()
            }
        }

        // The button starts disabled every time the view is initialised.
        binding.actionButton.isEnabled = false
    }

    fun loadData() {
        viewModel.loadQuestionList(objId, objType)
    }

    override fun onClickItemListener(item: OptionVO, isOpen: Boolean) {
        lifecycleScope.launchWhenCreated {
            // Every emission redraws the whole list rather than only the changed item.
            viewModel.onOptionChanged(item, isOpen).collectLatest {
                binding.experienceList.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing objId becomes an empty string, and a missing objType falls back to 4, the same
        // value the field starts with.
        objId = intent.getStringExtra("objId") ?: ""
        objType = intent.getIntExtra("objType", 4)
        loadData()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /** TimeClickListener's form of the action button's click: runs the same submit. */
    class AddActionCoroutine(private val activity: TimeAddActionActivity, completion: kotlin.coroutines.Continuation<*>?) :
        (CoroutineScope, kotlin.coroutines.Continuation<*>) -> Any? {
        /**
         * Ignores both the scope and the continuation and returns the Boolean result of
         * performClick.
         */
        override fun invoke(scope: CoroutineScope, continuation: kotlin.coroutines.Continuation<*>): Any? =
            activity.binding.actionButton.performClick()
    }
}
