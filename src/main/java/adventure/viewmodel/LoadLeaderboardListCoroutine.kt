/*
 * Fetches a rank board's rule list for a biz value and publishes loading, then success or error,
 * in the view model's dataLiveData.
 */
package adventure.viewmodel

import app.daddy.support.DaddyHelper
import resource.Resource
import app.watch.adventure.GameRepo
import network.HttpRequest
import network.KRequester
import talrenia.ResponseResultListTypeToken
import jwt.JwtHolder

suspend fun DanmakuDataViewModel.loadLeaderboardList(biz:String) {
    // This sets value directly, so it must run on the main thread; LiveData rejects setValue from
    // other threads.
    dataLiveData.value = Resource.loading(null)

    // 接口请求
    GameRepo()
    val url = JwtHolder.guard.api("inside/api/v1/inner/rank/board")
    val kRequest = HttpRequest(url, null).apply {
        handler = JwtHolder.instance
        addObjectParam(biz, "biz")
    }
    // The reply is read as a list of RuleInfo, which becomes the success data unchanged.
    val r =  KRequester.get<java.util.ArrayList<app.question.RuleInfo>>(kRequest, ResponseResultListTypeToken().type);

    if (r.isSuccess()) {
        dataLiveData.value = Resource.success(r.data)
    } else {
        val message = DaddyHelper.resolveErrorMessage(r,null)
        dataLiveData.value = Resource.error(r.code, message, null)
    }
}
