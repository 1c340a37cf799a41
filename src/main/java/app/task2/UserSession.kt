package app.task2

import app.model5.UserProfile
import com.seldatra.android.network.ResponseResult
import jwt.JwtHolder
import user.UserInfo
import user2.UserApi
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Sign-in state of the app (the account manager). Nobody is signed in until the app's own login
 * flow stores a user (the "login" push message); signing in itself is a service not rebuilt here.
 */
object UserSession {
    /** Token sent as the user's authorization, already carrying the token prefix. */
    @JvmField
    var accessToken: String? = null

    @JvmField
    var refreshToken: String? = null

    /** Profile of the signed-in user; null while nobody is signed in. */
    @JvmField
    var profile: UserProfile? = null

    var userId: Int? = null

    @JvmStatic
    fun isLoggedIn(): Boolean = profile != null

    @JvmStatic
    fun isVip(): Boolean = profile?.isVip() ?: false

    /**
     * Takes over the member data the server sent for the signed-in user.
     */
    fun updateMember(info: UserInfo) {
        profile = UserProfile.fromResponse(info)
        userId = info.member_id
    }

    /**
     * Keeps a token the server handed out as the user's authorization. An empty token changes
     * nothing and reports -1.
     */
    fun refresh(token: String?, type: String?, callback: Function2<Int, String?, Any?>) {
        if (token.isNullOrEmpty()) {
            callback.invoke(-1, null)
            return
        }
        accessToken = JwtHolder.instance?.withTokenPrefix(token) ?: token
        callback.invoke(0, null)
    }

    /**
     * Signs the user out on this device and removes the member's local data in the background.
     */
    fun clearSession() {
        val memberId = userId
        profile = null
        userId = null
        accessToken = null
        refreshToken = null
        if (memberId != null) {
            Thread(LogoutTask(memberId)).start()
        }
    }

    /**
     * Member info of the signed-in user from the server, kept as the session's member when it came;
     * without a user it fails with -1.
     */
    suspend fun memberInfo(): ResponseResult<UserInfo> {
        if (!isLoggedIn()) {
            return ResponseResult(-1, "未登录")
        }
        @Suppress("UNCHECKED_CAST")
        return (suspendCoroutineUninterceptedOrReturn<Any?> {
            UserApi.fetchMemberInfo(userId, it)
        } as ResponseResult<UserInfo>).also { if (it.isSuccess && it.data != null) updateMember(it.data!!) }
    }

    /**
     * Fetches the member info again, keeps it and reports code, info and message to the callback.
     */
    suspend fun refreshUserInfo(callback: Function3<Int, UserInfo?, String?, Any?>?) {
        val result = memberInfo()
        val info = result.data
        if (result.isSuccess && info != null) {
            updateMember(info)
            callback?.invoke(0, info, null)
        } else {
            callback?.invoke(result.code, null, result.errorMessage)
        }
    }

    suspend fun sync(scope: SyncScope) {
        if (scope == SyncScope.ALL && isLoggedIn()) {
            refreshUserInfo(null)
        }
    }
}
