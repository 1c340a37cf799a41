/*
 * Submits the cached answers when the flow is collected. It emits (true, "") and posts an
 * ExperienceEvent on success, and (false, message) on failure.
 */
package time.viewmodel.coroutines

import app.vo.QuestionVO
import event.ExperienceEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus

internal fun TimeActionedViewModel.onSubmit(keyword: String, actionType: Int): Flow<Pair<Boolean, String?>> = flow {
    // Both a null and an empty list end with (false, "EMPTY") without calling postAction.
    val answers: List<QuestionVO> = questions ?: run {
        this.emit(Pair(false, "EMPTY"))
        return@flow
    }

    if (answers.isEmpty()) {
        this.emit(Pair(false, "EMPTY"))
        return@flow
    }

    val result = actionUC.value.postAction(keyword, actionType, answers)
    if (result.isSuccess()) {
        this.emit(Pair(true, ""))
        EventBus.getDefault().post(ExperienceEvent())
    } else {
        this.emit(Pair(false, result.message))
    }
}
