/*
 * Reloads the object's action list from a reset state: it emits loading on refresh, requests one
 * page using listState's limit and page token, and maps each entry with ObjUtil.toActionVO.
 * PageState.update then merges them into listState, and refresh gets either success with listState
 * or an error.
 */
package time.viewmodel.coroutines

import experience.ExperienceRecordApi
import app.util.ObjUtil
import app.daddy.support.DaddyHelper
import paging.PageState
import resource.Resource

class ObjActionListFetch(private val viewModel: TimeDetailViewModel, private val objId: String, private val objType: String) {
    suspend fun invoke() {
        // 重置状态
        viewModel.listState.reset()
        viewModel.refresh.emit(Resource.loading(null))

        // The limit and page token are read after the reset above.
        val result = ExperienceRecordApi().let { api ->
            api.listByRecord(viewModel.listState.limit, objId, objType,
                viewModel.listState.pageToken)
        }
        if (result.isSuccess) {
            val pageToken = result.getData()?.pageToken
            val newList = result.getData()?.list?.map {
                ObjUtil.toActionVO(it)
            } ?: ArrayList()
            PageState.update(viewModel.listState, pageToken, newList)
            viewModel.refresh.emit(Resource.success(viewModel.listState))
        } else {
            viewModel.refresh.emit(Resource.error(result.code, DaddyHelper.resolveErrorMessage(result, null), null))
        }
    }
}
