/*
 * Fetches the object's comment count by type name and emits it to commentCount; a null or negative
 * count emits nothing.
 */
package time.viewmodel.coroutines

import app.objectinfo.CommentUC
import app.util.ObjUtil

class CommentCountLoad(val objId: String, private val objType: Int, val viewModel: TimeDetailViewModel) {
    suspend fun invoke() {
        val typeName = ObjUtil.typeName(objType)
        CommentUC().getCommentCount(objId, typeName)
            ?.takeIf { it >= 0 }
            ?.let { count ->
                viewModel.commentCount.emit(count)
            }
    }

}
