/*
 * Fetches the object's statistics and, on success, stores them as bigData on the detail held in
 * the view model's state.
 */
package time.viewmodel.coroutines

import app.objectinfo.ObjectInfoRepository
import app.vo.ReportBase
import resource.Resource
import resource.ResultCodes
import kotlinx.coroutines.flow.FlowCollector

class ActionStateHandler(private val objId: String, private val objType: Int, private val viewModel: TimeDetailViewModel) {
    suspend fun invoke(flow: FlowCollector<Resource<ReportBase?>>) {
        val result = ObjectInfoRepository().fetchObjectStatis(objType, objId)
        when (result.status) {
            ResultCodes.SUCCESS -> {
                viewModel.state.value?.data?.bigData = result.data
            }

            else -> {}
        }
        // Emitted on failure too, carrying the error status with the unchanged detail, which may
        // be null.
        flow.emit(Resource(result.status, viewModel.state.value?.data, result.message, result.code))
    }
}
