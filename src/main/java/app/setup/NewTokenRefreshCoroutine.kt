/*
 * Passes the new token's string to `UserSession.refresh`, with null and `TwoArgLambda.INSTANCE` as
 * the other arguments.
 */
package app.setup

import app.task2.TwoArgLambda
import app.task2.UserSession
import com.seldatra.android.network.result.UserNewToken

class NewTokenRefreshCoroutine(private val newToken: UserNewToken) {

    suspend fun run() {
        val accessToken: String = newToken.token
        UserSession.refresh(accessToken, null, TwoArgLambda.INSTANCE)
    }
}
