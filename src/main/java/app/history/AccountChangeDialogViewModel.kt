/*
 * A value posted to unbindTrigger is passed through AppHelper.map, whose block builds a flow that
 * sends an authenticated DELETE for this device's record. The flow emits loading first, then
 * either success with the response data or error with the server code and a resolved message. It
 * runs as LiveData on Dispatchers.IO, so the request starts only once unbindDeviceData is
 * observed.
 */
package app.history

import app.daddy.support.DaddyHelper

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import user2.UserApi
import app.core2.AppHelper
import jwt.JwtHolder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import app.core.AppGlobals
import network.HttpRequest
import network.KRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import resource.Resource

class AccountChangeDialogViewModel(application: Application) : AndroidViewModel(application) {
    val unbindTrigger = MutableLiveData<Int>()
    val unbindDeviceData = AppHelper.map(unbindTrigger) {
        flow {
            emit(Resource.loading(null))
            val api = UserApi()
            // The device id from AppGlobals is the last path segment, so only the current device's
            // binding is targeted.
            val url = "inside/api/v1/inner/user/device/${AppGlobals.getDeviceId()}"
            val request = HttpRequest(JwtHolder.guard.api(url), null)
            request.handler = JwtHolder.instance
            // The anonymous TypeToken subclass keeps the full generic type
            // ResponseResult<JsonObject> at runtime, so Gson can parse the body into it.
            val response: ResponseResult<JsonObject> =
                KRequester.delete(request, object : TypeToken<ResponseResult<JsonObject>>() {}.type)
            if (response.isSuccess) {
                emit(Resource.success(response.getData()))
            } else {
                // The error resource carries no data, only the code and message.
                emit(Resource.error(response.getCode(), DaddyHelper.resolveErrorMessage(response), null))
            }
        }.asLiveData(Dispatchers.IO)
    }
}
