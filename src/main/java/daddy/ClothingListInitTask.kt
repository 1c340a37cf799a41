/*
 * Collects the view model's clothing list flow and applies each result to the activity's refresh
 * view, paging flags and adapter. The task is a suspend function on CoroutineScope, so it can be
 * launched directly, and invoke with a scope hands off to the no-argument invoke. Each emission
 * goes to ClothingListCollector. Using the page token, the adapter's item count and the new items,
 * it shows the empty state, stops further loads, replaces the list or appends to it.
 */
package daddy

import com.evmeria.android.ilisten.watch.R
import resource.Resource
import util.ToastUtils
import com.evmeria.android.ilisten.watch.daddy.PetClothingListActivity
import app.model3.PlayRecord as ClothingItemVO
import com.evmeria.android.ilisten.watch.widget.RefreshView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

class ClothingListInitTask(
    val activity: PetClothingListActivity
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(activity: PetClothingListActivity, continuation: Continuation<*>?) : this(activity)

    /**
     * The scope receiver is ignored, so collection runs in whichever coroutine launched the task.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * 初始化数据
     */
    suspend operator fun invoke() {
        // collect does not return until the flow completes or the coroutine is cancelled.
        activity.viewModel.clothingList.collect(ClothingListCollector(activity))
    }

    class ClothingListCollector(
        private val activity: PetClothingListActivity
    ) : FlowCollector<Resource<Pair<List<ClothingItemVO>?, Boolean>?>> {
        override suspend fun emit(value: Resource<Pair<List<ClothingItemVO>?, Boolean>?>) {
            // 0 为成功，1 为失败
            when (value.status.ordinal) {
                0 -> {
                    // loadStarted is cleared on both success and failure, so another load can
                    // begin afterwards.
                    activity.loadStarted = false
                    activity.findViewById<RefreshView>(R.id.mRefreshView).setState(RefreshView.RefreshState.done)
                    val resultItems: List<ClothingItemVO>? = value.data?.first
                    // The empty state shows only with no page token, an empty adapter and no new
                    // items, for example a null token, 0 shown and an empty list.
                    if (activity.viewModel.pageToken.isNullOrEmpty() && activity.adapter.itemCount()==0 && resultItems.isNullOrEmpty()) {
                        activity.findViewById<RefreshView>(R.id.mRefreshView).setState(RefreshView.RefreshState.empty)
                        activity.canLoadMore = false
                    } else if (activity.viewModel.pageToken.isNullOrEmpty() && activity.adapter.itemCount()> 0 && resultItems.isNullOrEmpty()) {
                        // With no token, items already shown and nothing new, the end of the list
                        // is reached: loading more stops and the shown items stay.
                        activity.canLoadMore = false
                    } else if ((!activity.viewModel.pageToken.isNullOrEmpty() && activity.adapter.itemCount()==0 && !resultItems.isNullOrEmpty()) || (value.data?.second)==true) {
                        activity.adapter.submitList((value.data?.first ?: ArrayList<ClothingItemVO>()) as MutableList<ClothingItemVO>)
                    } else {
                        // To append, the current list is copied and grown, so 20 shown plus 10
                        // returned gives 30.
                        val submitList = ArrayList(activity.adapter.differ.currentList)
                        value.data?.first?.also { data -> submitList.addAll(data) }
                        activity.adapter.submitList(submitList)
                    }
                }

                1 -> {
                    activity.loadStarted = false
                    // The error view shows only when nothing is listed yet; otherwise only the
                    // toast appears.
                    if (activity.viewModel.pageToken.isNullOrEmpty() && activity.adapter.itemCount()==0) {
                        activity.findViewById<RefreshView>(R.id.mRefreshView).setState(RefreshView.RefreshState.error)
                    }
                    ToastUtils.show(value.message)
                }
            }
        }
    }
}
