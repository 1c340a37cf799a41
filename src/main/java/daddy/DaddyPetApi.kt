package daddy

import app.network.typetokens.InteractMessageListTypeToken
import app.story.model.PetData
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.InteractMessage
import com.seldatra.android.network.ResponseResult
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester
import user2.UserApi

/** The pet's info (name, dress, stats) as the pet requests name it. */
typealias DaddyPetInfo = PetData

/**
 * The messages the pet shows as bubbles on its page (friend added, angel and demon interactions),
 * page by page.
 */
suspend fun UserApi.subtitles(page: Int): ResponseResult<ArrayList<InteractMessage>> {
    val request = HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/user/interact/message"), null)
    request.addIntParam(page, "page")
    request.handler = JwtHolder.instance
    return KRequester.get(request, InteractMessageListTypeToken())
}
