/*
 * On success, shows limit minus current in the treasure box with the flag true, reading a missing
 * counter or value as 0. Unlike CountCollector, an error resets the box to 0 with the same flag.
 * Loading changes nothing.
 */
package daddy

import com.evmeria.android.ilisten.watch.daddy.DaddyActivity
import app.game.model.LimitCounter
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import resource.ResultCodes
import app.daddy.support.DaddyHelper

class LimitCollector(private val activity:DaddyActivity): FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when(value.status){
            ResultCodes.LOADING -> {}
            ResultCodes.SUCCESS -> {
                val counter = value.data as LimitCounter?
                val limit = counter?.limit ?: 0
                val current = counter?.current ?: 0
                val count =  DaddyHelper.subtractDecimal(limit.toString(),current.toString())
                activity.updateTreasureBox(count.toInt(),true)
            }
            ResultCodes.ERROR -> {
                // Gives the box a known value when the load fails.
                activity.updateTreasureBox(0,true)
            }
            else -> {}
        }
    }
}
