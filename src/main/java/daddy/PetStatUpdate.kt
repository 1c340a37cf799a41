/*
 * Posts a pet's id and stat type as a JSON body to the stat endpoint, signed with the JWT handler.
 */
package daddy

import jwt.JwtHolder
import app.daddy.net.UnitResultTypeToken
import com.google.gson.JsonObject
import com.seldatra.android.common.util.GsonUtils
import network.HttpRequest
import network.KRequester

class PetStatUpdate(
    private val petId: Int,
    private val statType: String
){
    suspend operator fun invoke(){
        val bodyJson = JsonObject()
        bodyJson.addProperty("pet_id",petId)
        bodyJson.addProperty("type",statType)
        val url = JwtHolder.guard.api("inside/api/v1/inner/resource/pet/stat")
        val req = HttpRequest(url)
        req.setBody(GsonUtils.toJson2(bodyJson))
        req.handler = JwtHolder.instance
        // The post's result is discarded, so callers learn nothing of failures.
        KRequester.post(req, UnitResultTypeToken())
    }
}
