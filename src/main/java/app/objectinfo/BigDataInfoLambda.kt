/*
 * Fetches statistics for one object from the statis/object:info endpoint by GET, using obj_id and
 * the ClickGuard.toKey form of objType. The response is handed back through the shared
 * Ref.ObjectRef, not the return value, so the caller reads result.element after run finishes.
 */
package app.objectinfo

import api.ApiConfig
import app.model.SurveyStats
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import kotlin.jvm.internal.Ref
import network.HttpRequest
import network.KRequester
import app.util.ObjUtil as ClickGuard

class BigDataInfoLambda(
    private val objId:String,
    private val objType:Int,
    private val result: Ref.ObjectRef<ResponseResult<SurveyStats>>
) {
    suspend fun run(): Int {
        val typeKey = ClickGuard.toKey(objType)
        val request = HttpRequest(ApiConfig.url("inner4/experience/statis/object:info"), null)
        request.addObjectParam(objId,"obj_id")
        request.addObjectParam(typeKey,"obj_type")
        request.handler = ApiConfig.defaultHandler
        // result.element is replaced by whatever KRequester.get returns; isSuccess is not checked
        // here, and the returned 1 is a constant that DetailLoadLambda sums.
        result.element = KRequester.get(request, object : TypeToken<ResponseResult<SurveyStats?>?>() {}.type)
        return 1
    }
}
