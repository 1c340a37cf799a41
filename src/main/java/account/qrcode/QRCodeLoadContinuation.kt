package account.qrcode

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import resource.Resource
import app.daddy.support.DaddyHelper
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester

/**
 * Posts params to the urlticket endpoint and pushes a success or error Resource into the view
 * model's result.
 */
suspend inline fun loadQRCode(params: JsonObject, viewModel: QRCodeViewModel) {
    val url = JwtHolder.host.api("inside/api/v1/inner/urlticket")
    val httpRequest = HttpRequest(url, null)
    httpRequest.setHandler(JwtHolder.getInstance())
    httpRequest.setContentType(params.toString())
    // An anonymous TypeToken keeps ResponseResult<QRCodeBean> at runtime, which type erasure would
    // otherwise lose.
    val type = object : TypeToken<ResponseResult<QRCodeBean>>() {}.type
    val result = KRequester.post<QRCodeBean>(httpRequest, type)
    if (result.isSuccess) {
        viewModel.getResult().j(Resource.success(QRCodeUiState().apply {
            // Null fields become "" or false, so only ticketId can stay null.
            this.url = result.data.qrcode_url ?: ""
            this.tip = result.data.qrcode_tip ?: ""
            this.title = result.data.qrcode_title ?: ""
            this.audioUrl = result.data.qrcode_audio_url ?: ""
            this.desc = result.data.qrcode_desc ?: ""
            this.audioForce = result.data.qrcode_audio_force ?: false
            this.ticketId = result.data.ticket?.ticket_id
            this.action = result.data.ticket?.action ?: ""
        }))
    } else {
        viewModel.getResult().j(Resource.error(result.code, DaddyHelper.resolveErrorMessage(result, null), null))
    }
}
