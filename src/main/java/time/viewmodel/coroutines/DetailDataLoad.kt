/*
 * Emits loading, fetches the object's detail, then starts the comment-count load on the IO
 * dispatcher and the action-list fetch in viewModelScope before emitting the detail result.
 */
package time.viewmodel.coroutines

import app.objectinfo.ObjectInfoRepository
import app.util.ObjUtil
import resource.Resource
import app.vo.ReportBase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DetailDataLoad(private val viewModel: TimeDetailViewModel, val objId: String, private val objType: Int) {
    suspend fun invoke() {
        viewModel.state.emit(Resource.loading(null))
        // apply returns the fetch result unchanged, so both launches happen whether the fetch
        // succeeded or failed, and neither is awaited.
        ObjectInfoRepository().fetchObjectDetail(objType, objId).apply {
            //异步刷新
            viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                CommentCountLoad(objId, objType, viewModel).invoke()
            }

            val typeName = ObjUtil.typeName(objType)
            viewModel.viewModelScope.launch {
                ObjActionListFetch(viewModel, objId, typeName).invoke()
            }
        }.let {
            @Suppress("UNCHECKED_CAST")
            viewModel.state.emit(it as Resource<ReportBase>)
        }
    }
}
