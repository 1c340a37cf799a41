/*
 * Loads an object's detail and statistics at the same time within the caller's scope, each written
 * into its own ObjectRef, and waits for both before returning.
 */
package app.objectinfo

import app.model.ItemDetailResponse
import app.model.SurveyStats
import com.seldatra.android.network.ResponseResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class DetailLoadLambda(
    private val objId: String,
    private val objType: Int,
    private val detailResult: Ref.ObjectRef<ResponseResult<ItemDetailResponse>>,
    private val statResult: Ref.ObjectRef<ResponseResult<SurveyStats>>
) {
    suspend fun run(scope: CoroutineScope): Int {
        // Both async blocks start before either await, so the two requests overlap; awaiting
        // deferred1 first does not serialize them.
        val deferred1 = scope.async { DetailInfoLambda(objId, objType, detailResult).run()}
        val deferred2 = scope.async { BigDataInfoLambda(objId, objType, statResult).run() }
        val f1 = deferred1.await()
        val f2 = deferred2.await()
        // Each run returns 1, so a normal finish yields 2; an exception thrown by either run is
        // rethrown by its await.
        return f2 + f1
    }
}
