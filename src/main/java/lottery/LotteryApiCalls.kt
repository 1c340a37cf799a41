package lottery

import app.game.model.LimitCounter
import com.google.gson.JsonObject
import com.seldatra.android.network.ResponseResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * LotteryApi's requests as Kotlin suspend calls: LotteryApi is written with explicit continuations,
 * which Kotlin callers can't pass.
 */
object LotteryApiCalls {
    /** Changes the draw count of the lottery by the body's delta_num; the answer is the new count. */
    @Suppress("UNCHECKED_CAST")
    suspend fun changeLotteryNum(lotteryId: Int, requestBody: JsonObject): ResponseResult<LimitCounter> =
        suspendCoroutineUninterceptedOrReturn<Any?> { LotteryApi.changeLotteryNum(lotteryId, requestBody, it) } as ResponseResult<LimitCounter>
}
