/*
 * Renames the pet by sending a JSON body {"name": name} in a PUT to the pet resource path. That is
 * the same path loadDaddyPetInfo reads with a plain request. The outcome goes into
 * changePetInfoMutable: on success it holds the returned DaddyPetInfo, otherwise the response code
 * and resolved message. Callers must run it in a coroutine, since it suspends on the request.
 */
package daddy

import com.google.gson.JsonObject
import app.daddy.support.DaddyHelper
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester
import resource.Resource
import com.seldatra.android.common.util.GsonUtils

suspend fun DaddyViewModel.changeDaddyPetInfo(name: String) {
    val jsonObject = JsonObject()
    jsonObject.addProperty("name", name)

    val http = HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/resource/pet"), null)
    http.bindBody(GsonUtils.toJson2(jsonObject))
    http.handler = JwtHolder.instance
    // requestPut, not request, is what makes this call a change rather than the read that
    // loadDaddyPetInfo does on the same path.
    val responseResult = KRequester.requestPut<DaddyPetInfo>(http)
    if (responseResult.isSuccess()) {
        // 加载成功，更新状态
        changePetInfoMutable.emit(Resource.success(responseResult.data))
    } else {
        // 加载失败，更新错误状态

        changePetInfoMutable.emit(
            Resource.error(
                responseResult.code, DaddyHelper.resolveErrorMessage(responseResult), null
            )
        )
    }
}
