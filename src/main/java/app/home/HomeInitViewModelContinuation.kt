/*
 * Shows the home screen's preloaded recommendations by collecting the view model's preloadState
 * and passing each Resource status to the fragment. The outer invoke stays suspended inside
 * collect, so it returns only when the flow completes or its coroutine is cancelled.
 */
package app.home

import home.AudioListBean
import resource.Resource
import resource.ResultCodes
import logging.Logger
import util.ToastUtils
import com.evmeria.android.ilisten.watch.R
import kotlinx.coroutines.flow.FlowCollector

class HomeInitViewModelContinuation(private val fragment: HomeFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.preloadState.collect(HomeRecommendCollector(fragment))
    }

    class HomeRecommendCollector(private val fragment: HomeFragment) : FlowCollector<Resource<AudioListBean>?> {
        override suspend fun emit(value: Resource<AudioListBean>?) {
            // Null emissions are ignored, so the screen does not change for them.
            value?.let { state ->
                when (state.status) {
                    ResultCodes.SUCCESS -> {
                        // A SUCCESS status is checked again with isSuccess(). If that check fails,
                        // the result is handled like a network error and a toast is shown instead
                        // of items.
                        if (state.isSuccess()) {
                            state.data?.let {
                                fragment.showItems(it.list)
                            }
                        } else {
                            val context = fragment.requireContext()
                            ToastUtils.show(context, context.getString(R.string.tip_check_net), 0)
                        }
                    }

                    ResultCodes.LOADING -> {
                        // LOADING still renders any list it carries, so cached items can appear
                        // before the final result. Without data, the shown list is replaced by an
                        // empty one.
                        fragment.showItems(state.data?.list ?: ArrayList())
                        Logger.log(fragment.logTag, "WatchApp onRecommendDataChanged:isCache=true")
                    }

                    ResultCodes.ERROR -> {
                        val context = fragment.requireContext()
                        ToastUtils.show(context, context.getString(R.string.tip_check_net), 0)
                    }
                }
            }
        }
    }
}
