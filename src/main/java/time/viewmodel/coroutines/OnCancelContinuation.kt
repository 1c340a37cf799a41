/*
 * Returns a cold flow, so unRecord runs only when the flow is collected. On success it emits
 * (true, "") and posts an ExperienceEvent; on failure it emits (false, message).
 */
package time.viewmodel.coroutines

import event.ExperienceEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus

internal fun TimeActionedViewModel.onCancel(keyword: String, actionType: Int): Flow<Pair<Boolean, String?>> = flow {
    val res = actionUC.value.unRecord(actionType, keyword)
    if (res.isSuccess()) {
        this.emit(Pair(true, ""))
        EventBus.getDefault().post(ExperienceEvent())
    } else {
        this.emit(Pair(false, res.message))
    }
}
