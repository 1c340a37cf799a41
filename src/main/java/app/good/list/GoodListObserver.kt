/*
 * Observer function that pushes each Resource<GoodListVO?> into GoodListActivity. It replaces the
 * stored view model and the item list, refreshes the adapter, and sets the refresh view to empty,
 * done, error or loading according to the status.
 */
package app.good.list

import com.evmeria.android.ilisten.watch.good.GoodListActivity
import order.summary.PriceSummary as GoodListVO
import com.evmeria.android.ilisten.watch.widget.RefreshView
import resource.Resource
import util.ToastUtils

class GoodListObserver(activity: GoodListActivity) : Function1<Resource<GoodListVO?>, Unit> {
    @JvmField
    val activity: GoodListActivity

    override operator fun invoke(resource: Resource<GoodListVO?>) {
        val data = resource.data as GoodListVO?
        when (resource.status.ordinal) {
            0 -> {
                this.activity.goodViewModel = data
                // The list is cleared before it is filled, so a reload replaces the items instead
                // of appending them. Null data leaves the list empty and shows the empty state.
                this.activity.items.clear()
                if (data != null) {
                    this.activity.items.addAll(data.items)
                }
                // Notify runs after the list changes, so the adapter reads the new contents.
                this.activity.adapter.notifyDataSetChanged()
                if (this.activity.items.isEmpty()) {
                    this.activity.recycler.setState(RefreshView.RefreshState.empty)
                } else {
                    this.activity.recycler.setState(RefreshView.RefreshState.done)
                }
            }

            1 -> {
                // On error the previous items stay in the list; only the toast and the state
                // change.
                ToastUtils.show(resource.message)
                this.activity.recycler.setState(RefreshView.RefreshState.error)
            }

            2 -> {
                this.activity.recycler.setState(RefreshView.RefreshState.ing)
            }
        }
    }

    init {
        this.activity = activity
    }
}
