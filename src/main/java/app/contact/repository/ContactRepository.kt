package app.contact.repository

import api.ApiConfig
import jwt.JwtHolder
import app.contact.typetokens.FriendCodeTypeToken
import app.network.typetokens.VoidResultType
import app.network.typetokens.UserProfileTypeToken
import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.FriendCode
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.UserProfile
import com.google.gson.JsonObject
import com.seldatra.android.network.ResponseResult
import network.HttpRequest
import network.KRequester

/**
 * The friend calls of the user service: a friend's profile, the user's own friend code and the
 * relation to a friend.
 */
class ContactRepository {

    /** The host the friend calls go to. */
    val api: ApiConfig.Host
        get() = ApiConfig.host

    private fun request(path: String): HttpRequest =
        HttpRequest(JwtHolder.guard.api(path), null).also { it.handler = ApiConfig.defaultHandler }

    /** The profile of the friend with this id. */
    suspend fun loadContactById(contactId: Int): ResponseResult<UserProfile> =
        KRequester.get(request("inside/api/v1/inner/user/friend/$contactId"), UserProfileTypeToken().type)

    /** The user's own friend code, which others type in to add them. */
    suspend fun loadContactCode(): ResponseResult<FriendCode> =
        KRequester.get(request("inside/api/v1/inner/user/friendCode"), FriendCodeTypeToken().type)

    /** Sets the relation (0 friend, 1 classmate, 2 relative, 3 neighbour) to a friend. */
    suspend fun loadContactRelationUpdate(contactId: String, relation: Int): ResponseResult<Any> {
        val body = JsonObject().also { it.addProperty("relation_type", relation) }
        val request = request("inside/api/v1/inner/user/friend/$contactId/relation")
        request.setBody(body.toString())
        return KRequester.put(request, VoidResultType().type)
    }
}
