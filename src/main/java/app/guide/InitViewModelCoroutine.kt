/*
 * Runs as a coroutine body that collects the check-play-control view model's result flow and
 * drives the activity's views from each Resource. invoke wraps run in a suspend lambda and starts
 * it on the given continuation without interception; the scope argument is not used. Each non-null
 * emission first hides the views. A loading state shows the progress bar, and a success with
 * result 0 shows the scroll view, the confirm button and the sent notice. Null data, a non-zero
 * result or an error shows a toast and calls showViews.
 */
package app.guide

import android.view.View
import app.model6.ActionResult
import app.play.viewmodel.CheckPlayControlViewModel
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.play.ui.CheckPlayControlActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import resource.Resource
import resource.ResultCodes
import util.ToastUtils

/**
 * 监听ViewModel的请求结果
 */
class InitViewModelCoroutine(private val activity: CheckPlayControlActivity) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /** The form the activity launches with launchWhenStarted: the activity and no continuation. */
    constructor(activity: CheckPlayControlActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity)

    /**
     * startCoroutineUninterceptedOrReturn runs the block on the caller's thread until it first
     * suspends, then returns COROUTINE_SUSPENDED, and later resumes through completion.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { run() }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }

    /**
     * collect suspends for as long as the flow keeps emitting, so this body lasts until the flow
     * completes or the launching scope is cancelled.
     */
    suspend fun run() {
        (activity.viewModel.value as CheckPlayControlViewModel).resultFlow.collect(StateCollector(activity))
    }

    internal class StateCollector(private val activity: CheckPlayControlActivity) : FlowCollector<Resource<ActionResult?>?> {
        override suspend fun emit(value: Resource<ActionResult?>?) {
            // A null emission is ignored and leaves the views as they are.
            if(value != null) {

                activity.hideViews()
                // 加载状态
                when (value.status) {
                    ResultCodes.SUCCESS -> {
                        // A success without data is handled like an error: toast, then the views
                        // are restored.
                        val result = value.data ?: run {
                            ToastUtils.show(activity.getString(R.string.err_story_cate_list_failed))
                            activity.showViews()
                            return
                        }
                        when (result.result) {
                            0 -> {
                                activity.getBinding().scrollView.visibility= View.VISIBLE
                                activity.getBinding().mBtnConfirm.visibility= View.VISIBLE
                                activity.getBinding().sendSucceed.visibility = View.VISIBLE
                            }
                            else -> {
                                // The server's msg is shown when present; otherwise the generic
                                // failure string is used.
                                ToastUtils.show(result.msg ?: activity.getString(R.string.err_story_cate_list_failed))
                                activity.showViews()
                            }
                        }
                    }
                    ResultCodes.ERROR -> {
                        ToastUtils.show(activity.getString(R.string.err_story_cate_list_failed))
                        activity.showViews()
                    }

                    ResultCodes.LOADING -> {
                        activity.getBinding().loadingProgressBar.visibility = View.VISIBLE
                    }
                }

            }
        }

    }

}
