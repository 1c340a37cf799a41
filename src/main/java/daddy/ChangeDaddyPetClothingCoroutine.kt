/*
 * Sends the pet's new dress to the server and reports the outcome through the view model's
 * clothing state flow. The optional dress ID goes into a JSON body that is posted with the shared
 * JWT handler. The reply is parsed as a ResponseResult of PetData, then either the returned pet
 * data or an error code and message is emitted.
 */
package daddy

import app.daddy.support.DaddyHelper
import app.story.model.PetData
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.GsonUtils
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type
import jwt.JwtHolder
import network.HttpRequest
import network.ResponseResult422
import resource.Resource

internal suspend fun changeDaddyPetClothing(dressId: Int?, viewModel: DaddyViewModel) {
    val jsonBody = JsonObject()
    // When dressId is null the body is posted as an empty JSON object.
    if (dressId != null) jsonBody.addProperty("dress_id", dressId)
    val url: String = JwtHolder.guard.api("inside/api/v1/inner/resource/pet/dress")
    val request: HttpRequest = HttpRequest(url, null as String?)
    request.setBody(GsonUtils.toJson2(jsonBody))
    request.handler = JwtHolder.instance
    val typeToken: Type = object : TypeToken<ResponseResult<PetData>?>() {}.type
    val result = ResponseResult422.post<PetData>(request, typeToken)
    if (result.isSuccess) {
        viewModel.clothingStateMutable.emit(Resource.success(result.data))
    } else {
        // 优先使用返回数据里的错误码
        val dataCode = if (result.data != null && (result.data as PetData).code != null) (result.data as PetData).code!! else result.code
        // Example: a failed reply whose PetData carries code 1001 emits 1001 even if the result's
        // own code is 500.
        viewModel.clothingStateMutable.emit(Resource.error(dataCode, DaddyHelper.resolveErrorMessage(result, null), null))
    }
}
