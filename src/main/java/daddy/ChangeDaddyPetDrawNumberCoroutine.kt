/*
 * Asks the lottery API to change the count of the lottery number with this id by deltaNum, sent as
 * the "delta_num" JSON field, then emits either success with the response data or an error
 * carrying the response code and resolved message into drawNumberMutable.
 */
package daddy

import com.google.gson.JsonObject
import app.daddy.support.DaddyHelper
import lottery.LotteryApiCalls as LotteryApi
import resource.Resource

suspend fun DaddyViewModel.changeDaddyPetDrawNumber(deltaNum: Int, lotteryNumId: Int) {
    // 1. 构建请求体 JsonObject
    val requestBody = JsonObject().apply {
        addProperty("delta_num", deltaNum)
    }

    // 2. 调用 LotteryApi 进行请求
    val response = LotteryApi.changeLotteryNum(lotteryNumId, requestBody)

    // 3. 处理响应结果
    if (response.isSuccess()) {
        // 成功，发送成功状态
        drawNumberMutable.emit(Resource.success(response.data))
    } else {
        // 失败，发送错误状态
        drawNumberMutable.emit(
            Resource.error(
                response.code,
                DaddyHelper.resolveErrorMessage(response),
                null
            )
        )
    }
}
