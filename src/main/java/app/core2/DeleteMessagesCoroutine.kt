/*
 * Sends an authenticated DELETE to the inner message endpoint, with a JSON body whose message_ids
 * field holds the given ids.
 */
package app.core2

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.GsonUtils
import com.seldatra.android.network.ResponseResult
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester

suspend fun deleteMessages(ids: ArrayList<String>) {
    val apiUrl: String = JwtHolder.guard.api("inside/api/v1/inner/message")
    KRequester.delete<Any>(
        HttpRequest(apiUrl, null).apply {
            handler = JwtHolder.instance
            jsonText = JsonObject().apply {
                // addProperty stores a primitive, so the id list goes in as the value returned by
                // GsonUtils.toJson2, not as a nested JSON array.
                addProperty("message_ids", GsonUtils.toJson2(ids))
            }.toString()
        },
        object : TypeToken<ResponseResult<Any>>() {}.type
    )
}
