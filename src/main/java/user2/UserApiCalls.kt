package user2

import app.story.model.AudioPage
import com.seldatra.android.network.ResponseResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import user.UserInfo

/*
 * UserApi's requests as Kotlin suspend calls: UserApi is written with explicit continuations, which
 * Kotlin callers can't pass.
 */

/** The member info of the user with this id (the signed-in user when null). */
@Suppress("UNCHECKED_CAST")
suspend fun UserApi.fetchMemberInfo(userId: Int?): ResponseResult<UserInfo> =
    suspendCoroutineUninterceptedOrReturn<Any?> { UserApi.fetchMemberInfo(userId, it) } as ResponseResult<UserInfo>

/** The last limit audios the user with this id played. */
@Suppress("UNCHECKED_CAST")
suspend fun UserApi.fetchPlayHistory(userId: Int?, limit: Int): ResponseResult<AudioPage> =
    suspendCoroutineUninterceptedOrReturn<Any?> { fetchPlayHistory(userId, limit, it) } as ResponseResult<AudioPage>
