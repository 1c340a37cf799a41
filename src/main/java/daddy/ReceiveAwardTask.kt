/*
 * Posts the chosen prize to the lottery endpoint and emits the outcome into subtitlesStateMutable.
 * Both outcomes carry the showToast flag in a Pair.
 */
package daddy

import jwt.JwtHolder
import resource.Resource
import app.daddy.net.LotteryResultTypeToken
import app.daddy.support.DaddyHelper
import com.google.gson.JsonObject
import com.seldatra.android.common.util.GsonUtils
import network.HttpRequest
import network.KRequester

class ReceiveAwardTask(
    private val prize: Int?,
    private val viewModel: DaddyViewModel,
    private val showToast: Boolean
){
    suspend operator fun invoke(){
        val bodyJson = JsonObject()
        // A null prize is stored in the object as JSON null.
        bodyJson.addProperty("prize",prize)
        val url = JwtHolder.guard.api("inside/api/v1/inner/lottery")
        val req = HttpRequest(url)
        req.setBody(GsonUtils.toJson2(bodyJson))
        req.handler = JwtHolder.instance
        val ret = KRequester.post(req, LotteryResultTypeToken())
        if (ret.isSuccess) {
            viewModel.subtitlesStateMutable.emit(Resource.success(Pair(ret.data, showToast)))
        }else{
            // On error the pair's first value is null, but showToast still reaches the observer.
            viewModel.subtitlesStateMutable.emit(Resource.error(ret.code, DaddyHelper.resolveErrorMessage(ret), Pair(null, showToast)))
        }
    }
}
