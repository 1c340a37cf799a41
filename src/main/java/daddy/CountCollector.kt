/*
 * On success, turns a LimitCounter into a remaining count and shows it in the activity's treasure
 * box with the flag false. The count is limit minus current, with a missing counter or value read
 * as 0. Loading and error states change nothing.
 */
package daddy

import com.evmeria.android.ilisten.watch.daddy.DaddyActivity
import app.game.model.LimitCounter
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import resource.ResultCodes
import app.daddy.support.DaddyHelper

class CountCollector(private val activity:DaddyActivity): FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when(value.status){
            ResultCodes.LOADING -> {}
            ResultCodes.SUCCESS -> {
                val counter = value.data as LimitCounter?
                val limit = counter?.limit ?: 0
                val current = counter?.current ?: 0
                // For example, limit 5 and current 2 give 3.
                val count =  DaddyHelper.subtractDecimal(limit.toString(),current.toString())
                activity.updateTreasureBox(count.toInt(),false)
            }
            ResultCodes.ERROR -> {}
            else -> {}
        }
    }
}
