/*
 * Returns a flow that, when collected, sets the option's checked state inside the cached question
 * with the matching questionId, refreshes the state and emits true.
 */
package time.viewmodel.coroutines

import app.vo.OptionVO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun TimeActionedViewModel.onOptionChanged(option: OptionVO, checked: Boolean): Flow<Boolean?> = flow {
    // If no questions are cached, or none matches, the flow completes without emitting anything.
    val qList = questions ?: return@flow
    for (question in qList) {
        if (question.questionId == option.questionId) {
            question.options?.let { qopts ->
                for (qopt in qopts) {
                    if (qopt.optionId == option.optionId) {
                        qopt.checked = checked
                    } else if (!(question.multiple)) {
                        qopt.checked = false
                    }
                }
            }
            refreshState()
            this.emit(true)
            return@flow
        }
    }
}
