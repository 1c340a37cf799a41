/*
 * Runs post and put on the IO dispatcher, each with an ObjectResponseCallback that fills a
 * one-slot array read as soon as the call returns. An empty slot yields code -99 with message
 * "ResponseResult null".
 */
package network

import logging.Logger
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.daddy.support.DaddyHelper as RequestHelper

object ResponseResult422 {

    suspend fun <T> post(request: HttpRequest, type: Type): ResponseResult<T> =
        withContext(Dispatchers.IO) {
            val results = arrayOfNulls<ResponseResult<T>>(1)
            request.isSync = true
            // Unlike put below, post hands the request to enqueueRequest without checking
            // mRequestService or calling initRequestManager.
            RequestHelper.enqueueRequest(request, ObjectResponseCallback(type, results))
            return@withContext results[0] ?: ResponseResult(
                -99,
                "ResponseResult null"
            )
        }

    suspend fun <T> put(request: HttpRequest, type: Type): ResponseResult<T> = withContext(Dispatchers.IO) {
        val results = arrayOfNulls<ResponseResult<T>>(1)
        request.isSync = true
        val callback = ObjectResponseCallback<T>(type, results)
        if (RequestHelper.mRequestService != null) {
            RequestHelper.initRequestManager()
            RequestHelper.mRequestService?.put(request, callback)
        } else {
            Logger.log("RequestManager didn't been initialized!")
        }
        results[0] ?: ResponseResult(
            -99,
            "ResponseResult null"
        )
    }

}
