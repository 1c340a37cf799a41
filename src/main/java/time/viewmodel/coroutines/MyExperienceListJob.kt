/*
 * Loads one page of experience items into the view model's pageState and publishes it on
 * pageListFlow. A refresh first resets the paging state and emits a loading Resource. The request
 * then reads the limit and page token from that state, so a refresh starts from the reset position
 * and later calls continue from the stored token.
 */
package time.viewmodel.coroutines

import app.model.PagedList
import app.service.Service
import app.service.toListItems
import resource.Resource
import app.daddy.support.DaddyHelper
import com.seldatra.android.network.ResponseResult
import experience.EntityFactory

/**
 * 列出我的动作或评论（TimeMyExperienceListViewModel.getTimMyActionOrCommentList 中启动的协程）
 */
internal class MyExperienceListJob(
    private val refresh: Boolean,
    private val vm: TimeMyExperienceListViewModel,
    private val actionType: String,
    private val objType: String,
    private val objId: Int
) {
    suspend operator fun invoke() {
        if (refresh) {
            vm.pageState.reset()
            vm.pageListFlow.emit(Resource.loading(null))
        }

        // Both endpoints share this handler; on failure pageState is left untouched and only an
        // error Resource is emitted.
        suspend fun handleResponseResult(result: ResponseResult<PagedList>) {
            if (result.isSuccess) {
                vm.pageState.apply(
                    pageToken = result.data.page_token,
                    list = result.data.list?.toListItems(Service.supportedTypes()) ?: ArrayList()
                )
                // The emitted data is the pageState object itself, so each page re-emits the same
                // mutated instance.
                vm.pageListFlow.emit(Resource.success(vm.pageState))
            } else {
                vm.pageListFlow.emit(
                    Resource.error(
                        result.code,
                        DaddyHelper.resolveErrorMessage(result, null),
                        null
                    )
                )
            }
        }

        // Any actionType other than "action" uses listExperience, which does not use objId.
        if (actionType == "action") {
            val entity by lazy { EntityFactory.instance.create() }
            val result =
                entity.listExperienceByRecord(vm.pageState.limit, objId, objType, vm.pageState.pageToken)
            handleResponseResult(result)
        } else {
            val entity by lazy { EntityFactory.instance.create() }
            val result =
                entity.listExperience(objType, vm.pageState.limit, vm.pageState.pageToken)
            handleResponseResult(result)
        }
    }
}
