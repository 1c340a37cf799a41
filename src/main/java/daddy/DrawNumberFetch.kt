/*
 * Requests the draw number for one lottery with the JWT handler and emits the outcome into
 * livePetStateMutable: the data on success, or the code and a resolved message on error.
 */
package daddy

import jwt.JwtHolder
import resource.Resource
import app.daddy.net.DrawNumberResultTypeToken
import app.daddy.support.DaddyHelper
import network.HttpRequest
import network.KRequester

class DrawNumberFetch(
    private val lotteryId: Int,
    private val viewModel: DaddyViewModel
){
    suspend operator fun invoke(){
        val url = JwtHolder.guard.api("inside/api/v1/inner/lottery/${lotteryId}/draw_number")
        val req = HttpRequest(url)
        req.handler = JwtHolder.instance
        val ret = KRequester.get(req, DrawNumberResultTypeToken())
        if (ret.isSuccess) {
            viewModel.livePetStateMutable.emit(Resource.success(ret.data))
        }else{
            // No loading state is emitted first, so observers see only the final result.
            viewModel.livePetStateMutable.emit(Resource.error(ret.code, DaddyHelper.resolveErrorMessage(ret), null))
        }
    }
}
