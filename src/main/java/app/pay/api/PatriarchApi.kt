package app.pay.api

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester

/**
 * Parent-consent calls to the app's backend.
 */
class PatriarchApi {
    /**
     * Tells the backend that a parent should be asked to consent to a purchase; the body names
     * the goods and the action.
     */
    suspend fun parentNotify(body: JsonObject): ResponseResult<Any?> {
        val request = HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/parent/notify"), null)
        request.setBody(body.toString())
        request.handler = JwtHolder.instance
        return KRequester.post(request, object : TypeToken<ResponseResult<Any?>>() {}.type)
    }
}
