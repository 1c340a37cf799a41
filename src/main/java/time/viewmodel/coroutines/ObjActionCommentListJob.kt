/*
 * Loads one page of either action records or comments for a target object into the view model's
 * objPageState and publishes it on objListFlow. With refresh set, the paging state is reset and a
 * loading Resource is emitted before the request, so the request reads the reset limit and page
 * token. The actionType "action" queries ExperienceRecordApi.listByRecord, and any other value
 * queries CommentRepository.getCommentList. On success each branch maps the page to action or
 * comment infos, sets a count and emits the same objPageState instance. On failure it emits an
 * error and leaves the state unchanged.
 */
package time.viewmodel.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import experience.ExperienceRecordApi
import app.repository.CommentRepository
import app.service.toActionInfo
import app.service.toCommentInfo
import resource.Resource
import app.daddy.support.DaddyHelper

/**
 * 获取目标的动作或评论列表（TimeMyExperienceListViewModel.getTimObjActionOrCommentList 中启动的协程）
 */
internal class ObjActionCommentListJob(
    private val refresh: Boolean,
    private val vm: TimeMyExperienceListViewModel,
    private val actionType: String,
    private val objId: String,
    private val objType: String,
    private val defaultTotal: Int?
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(refresh: Boolean, vm: TimeMyExperienceListViewModel, actionType: String, objId: String, objType: String, defaultTotal: Int?, continuation: Continuation<*>?) : this(refresh, vm, actionType, objId, objType, defaultTotal)

    /**
     * The supplied scope is not used; the work runs through the no-argument invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        invoke()
    }

    suspend operator fun invoke() {
        if (refresh) {
            vm.objPageState.reset()
            vm.objListFlow.emit(Resource.loading(null))
        }

        if (actionType == "action") {
            val result =
                ExperienceRecordApi().listByRecord(
                    vm.objPageState.limit,
                    objId,
                    objType,
                    vm.objPageState.pageToken
                )

            // A success with null data still applies: the page token becomes null and the list
            // becomes empty.
            if (result.isSuccess) {
                vm.objPageState.apply(
                    pageToken = result.data?.pageToken,
                    list = result.data?.list?.map {
                        it.toActionInfo()
                    } ?: ArrayList()
                )
                // The total for the record listing is not read from the response, so the count
                // comes from the caller's defaultTotal and falls back to 0 when that is null.
                vm.objPageState.count = defaultTotal ?: 0
                vm.objListFlow.emit(Resource.success(vm.objPageState))
            } else {
                vm.objListFlow.emit(
                    Resource.error(
                        result.code,
                        DaddyHelper.resolveErrorMessage(result, null),
                        null
                    )
                )
            }
        } else {
            val result = CommentRepository.getCommentList(
                objId,
                objType,
                vm.objPageState.limit,
                vm.objPageState.pageToken,
                showNullTxt = false
            )

            if (result.isSuccess) {
                vm.objPageState.apply(
                    pageToken = result.data?.pageToken,
                    list = result.data?.comments?.map {
                        it.toCommentInfo()
                    } ?: ArrayList()
                )
                // Unlike the action branch, the count is the total reported by the comment
                // response, or 0 when data or total is missing.
                vm.objPageState.count = result.data?.total ?: 0
                vm.objListFlow.emit(Resource.success(vm.objPageState))
            } else {
                vm.objListFlow.emit(
                    Resource.error(
                        result.code,
                        DaddyHelper.resolveErrorMessage(result, null),
                        null
                    )
                )
            }
        }
    }
}
