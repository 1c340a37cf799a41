/*
 * Renders pet profile data from the Resource flow into DaddyPetInfoActivity's views. It also
 * stores that data in activity.petInfo for the nickname editor. On a 404 failure it asks
 * DaddyManager to resync the hatched state, but only while DaddyManager.hatched is true. Other
 * statuses and failure codes are ignored.
 */
package com.evmeria.android.ilisten.watch.daddy

import android.widget.TextView
import com.evmeria.android.ilisten.watch.R
import daddy.DaddyManager
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import app.story.model.PetData
import app.sync.records.SyncScopeUtils
import kotlin.math.abs

class PetInfoCollector(private val activity: DaddyPetInfoActivity) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value.status.ordinal) {
            // A success carrying null data changes nothing, so earlier values stay on screen.
            0 -> {
                (value.data as PetData?)?.let { data ->
                    activity.petInfo = data
                    activity.findViewById<TextView>(R.id.tvPetName).text = "昵称:${data.pet_info?.name ?: "小袋迪"}"
                    activity.findViewById<TextView>(R.id.tvDays).text = data.pet_info?.birthday?.let { birthday ->
                        val currentTime = System.currentTimeMillis()
                        val parseDate = SyncScopeUtils.parseDate(birthday, "yyyy-MM-dd")
                        // Counts whole days between now and the birthday, truncated. A future
                        // birthday gives a negative count that is made positive. Both count
                        // inclusively: a birthday 10 days ago shows "11天" and a birthday earlier
                        // today shows "1天".
                        val days: Long = (currentTime - parseDate) / (1000 * 60 * 60 * 24)
                        "${(if (days > 0) days.toInt() else abs(days).toInt()) + 1}天"
                    } ?: "0天"
                    // Missing stats or dress counts show zero rather than leaving the layout's
                    // placeholder text.
                    activity.findViewById<TextView>(R.id.tvStoryNum).text = data.pet_stat?.let {
                        "${it.listen_num.toString()}个"
                    } ?: "0个"
                    activity.findViewById<TextView>(R.id.tvClothingNum).text = data.dress_num?.let {
                        "${it.toInt()}件"
                    } ?: "0件"
                    activity.findViewById<TextView>(R.id.tvPetInteractNum).text = data.pet_stat?.let {
                        "${it.action_num.toString()}次"
                    } ?: "0次"
                }
            }

            1 -> {
                // Failures with any code other than 404 change nothing on screen.
                if (value.code == 404) {
                    if (DaddyManager.hatched) {
                        DaddyManager.syncDaddyHatchedState()
                    }
                }
            }
        }
    }
}
