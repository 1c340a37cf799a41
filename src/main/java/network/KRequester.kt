/*
 * Wraps request-service calls in suspend functions that run on the IO dispatcher and always return
 * a ResponseResult. get, head, put and delete each mark the request as sync and give a
 * RawResponseCallback a one-slot array to fill. They then call the service and read that slot.
 * post goes through ClickGuard instead. The TypeToken and reified overloads only work out a Type
 * and delegate to these.
 */
package network

import logging.Logger
import com.seldatra.android.network.ResponseResult
import common.ClickGuard
import java.lang.reflect.Type
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.daddy.support.DaddyHelper as RequestHelper

object KRequester {

    /** get, head and post with the response's TypeToken itself, so that T follows from it. */
    suspend fun <T> get(request: HttpRequest, token: TypeToken<ResponseResult<T>>): ResponseResult<T> =
        get<T>(request, token.type)

    suspend fun <T> head(request: HttpRequest, token: TypeToken<ResponseResult<T>>): ResponseResult<T> =
        head<T>(request, token.type)

    suspend fun <T> post(request: HttpRequest, token: TypeToken<ResponseResult<T>>): ResponseResult<T> =
        post<T>(request, token.type)

    /** A read under its generic name (the category and top-list requests): the same as get. */
    suspend fun <T> execute(request: HttpRequest, type: Type): ResponseResult<T> = get<T>(request, type)

    /**
     * A null from ClickGuard.post becomes a ResponseResult with code -99, so callers never receive
     * null.
     */
    suspend fun <T> post(request: HttpRequest, type: Type): ResponseResult<T> = withContext(Dispatchers.IO) {
        return@withContext ClickGuard.post<T>(request, type) ?: ResponseResult(
            -99,
            "ResponseResult null"
        )
    }

    suspend fun <T> get(request: HttpRequest, type: Type): ResponseResult<T> = withContext(Dispatchers.IO) {
        // One-slot array the callback writes its ResponseResult into; it is read as soon as the
        // service call returns, with no waiting, so only a result stored by then is seen.
        val results = arrayOfNulls<ResponseResult<T>>(1)
        // Set before the call so the service receives the request already flagged as synchronous.
        request.isSync = true
        val callback = RawResponseCallback<T>(type, results)
        // With no service, nothing is sent, the message is logged and the -99 fallback below is
        // returned.
        if (RequestHelper.mRequestService != null) {
            // Called before every request, but only once a service already exists.
            RequestHelper.initRequestManager()
            RequestHelper.mRequestService?.get(request, callback)
        } else {
            Logger.log("RequestManager didn't been initialized!")
        }
        // An empty slot, from a missing service or a callback that stored nothing, gives code -99
        // with message "ResponseResult null".
        results[0] ?: ResponseResult(
            -99,
            "ResponseResult null"
        )
    }

    /**
     * The same steps as get, sent through the service's head method.
     */
    suspend fun <T> head(request: HttpRequest, type: Type): ResponseResult<T> = withContext(Dispatchers.IO) {
        val results = arrayOfNulls<ResponseResult<T>>(1)
        request.isSync = true
        val callback = RawResponseCallback<T>(type, results)
        if (RequestHelper.mRequestService != null) {
            RequestHelper.initRequestManager()
            RequestHelper.mRequestService?.head(request, callback)
        } else {
            Logger.log("RequestManager didn't been initialized!")
        }
        results[0] ?: ResponseResult(
            -99,
            "ResponseResult null"
        )
    }

    /**
     * The same steps as get, sent through the service's put method; requestPut leads here.
     */
    suspend fun <T> put(request: HttpRequest, type: Type): ResponseResult<T> = withContext(Dispatchers.IO) {
        val results = arrayOfNulls<ResponseResult<T>>(1)
        request.isSync = true
        val callback = RawResponseCallback<T>(type, results)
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

    /** A read with the response type given (the restriction and ability requests): the same as get. */
    suspend fun <T> request(request: HttpRequest, type: Type): ResponseResult<T> = get<T>(request, type)

    /** get and put with the data type given as the type argument (the pet's requests). */
    suspend inline fun <reified T> request(request: HttpRequest): ResponseResult<T> =
        get<T>(request, object : TypeToken<ResponseResult<T>>() {}.type)

    suspend inline fun <reified T> requestPut(request: HttpRequest): ResponseResult<T> =
        put<T>(request, object : TypeToken<ResponseResult<T>>() {}.type)

    /**
     * The same steps as get, sent through the service's delete method.
     */
    suspend fun <T> delete(request: HttpRequest, type: Type): ResponseResult<T> = withContext(Dispatchers.IO) {
        val results = arrayOfNulls<ResponseResult<T>>(1)
        request.isSync = true
        val callback = RawResponseCallback<T>(type, results)
        if (RequestHelper.mRequestService != null) {
            RequestHelper.initRequestManager()
            RequestHelper.mRequestService?.delete(request, callback)
        } else {
            Logger.log("RequestManager didn't been initialized!")
        }
        results[0] ?: ResponseResult(
            -99,
            "ResponseResult null"
        )
    }

}
