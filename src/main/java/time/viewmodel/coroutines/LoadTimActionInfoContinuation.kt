/*
 * Emits a loading state into actionState, then whatever getAnswerText returns.
 */
package time.viewmodel.coroutines

import resource.Resource

internal suspend fun TimeActionedViewModel.loadTimActionInfo(actionId: String, actionType: Int) {
    actionState.emit(Resource.loading(null))
    val res = actionUC.value.getAnswerText(actionType, actionId)
    actionState.emit(res)
}
