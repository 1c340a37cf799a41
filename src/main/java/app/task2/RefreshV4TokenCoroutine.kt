/*
 * Suspend wrapper refreshing the session with the given token, ignoring results.
 */
package app.task2

class RefreshV4TokenCoroutine(private val accountManager: UserSession, private val refreshToken: String) {
    suspend fun run() {
        accountManager.refresh(refreshToken, null, RefreshTokenCallback)
    }
}
