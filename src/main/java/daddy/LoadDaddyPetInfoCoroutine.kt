/*
 * Fetches the pet resource with a GET and the shared JWT handler. Any successful reply marks the
 * pet as hatched both in LocalStore and in DaddyManager, then recomputes the widget action through
 * checkPetState. loadingPetInfo is cleared in both branches.
 */
package daddy

import app.story.model.PetData
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type
import network.HttpRequest
import network.KRequester
import jwt.JwtHolder
import util.LocalStore

internal suspend fun DaddyManager.loadingDaddyPetInfo() {
    val url: String = JwtHolder.guard.api("inside/api/v1/inner/resource/pet")
    val request: HttpRequest = HttpRequest(url, null as String?)
    request.handler = JwtHolder.instance
    val typeToken: Type = object : TypeToken<ResponseResult<PetData>>() {}.type
    val result = KRequester.get<PetData>(request, typeToken) as ResponseResult<*>
    // Unlike syncDaddyHatchedState, success here sets hatched without checking the reply for
    // pet_info.
    if (result.isSuccess) {
        loadingPetInfo = false
        LocalStore.putBoolean(DaddyManager.KEY_PET_HATCHED, true)
        hatched = true
        checkPetState()
    } else { loadingPetInfo = false }
}
