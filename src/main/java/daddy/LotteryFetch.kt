/*
 * Fetches one lottery's data and reports it through petStateMutable: first loading, then success
 * with the data or error with the code and message.
 */
package daddy

import jwt.JwtHolder
import resource.Resource
import app.daddy.net.LotteryDataTypeToken
import app.daddy.support.DaddyHelper
import network.HttpRequest
import network.KRequester

class LotteryFetch(
    private val lotteryId: Int,
    private val viewModel: DaddyViewModel
){
    suspend operator fun invoke(){
        // Loading carries no data and is emitted before the request, so observers see it while the
        // request runs.
        viewModel.petStateMutable.emit(Resource.loading(null))
        val url = JwtHolder.guard.api("inside/api/v1/inner/lottery/${lotteryId}")
        val req = HttpRequest(url)
        req.handler = JwtHolder.instance
        val ret = KRequester.get(req, LotteryDataTypeToken())
        if (ret.isSuccess) {
            viewModel.petStateMutable.emit(Resource.success(ret.data))
        }else{
            // The error result carries null data.
            viewModel.petStateMutable.emit(Resource.error(ret.code, DaddyHelper.resolveErrorMessage(ret), null))
        }
    }
}
