package time.viewmodel.coroutines

import app.objectinfo.ObjectInfoRepository
import app.util.ObjUtil
import app.worker.Resource
import app.worker.createDefaultScope
import kotlinx.coroutines.launch

class DetailDataLoad(private val viewModel: TimeDetailViewModel, val objId: String, private val objType: Int) {
    suspend fun invoke() {
        viewModel.state.emit(Resource.loading(null))
        // The comment count and action list start in their own scopes and are not awaited. The
        // statistics result is emitted without waiting for them.
        ObjectInfoRepository().fetchObjectStatis(objType, objId).apply {
            //异步刷新
            createDefaultScope(viewModel).launch(re.e0_2.b) {
                CommentCountLoad(objId, objType, viewModel).invoke()
            }

            val typeName = ObjUtil.typeName(objType)
            createDefaultScope(viewModel).launch {
                ObjActionListFetch(viewModel, objId, typeName).invoke()
            }
        }.let {
            viewModel.state.emit(it)
        }
    }
}
