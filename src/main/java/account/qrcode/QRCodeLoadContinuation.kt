/*
 * Posts the given JSON parameters to a ticket endpoint, with JwtHolder.instance as the request
 * handler, and parses the reply as ResponseResult<QRCodeBean>. On success the bean is copied into
 * a TicketInfo and posted as a success Resource to the view model's result. On failure the result
 * code and a resolved message are posted as an error.
 */
package account.qrcode

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import resource.Resource
import app.daddy.support.DaddyHelper
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester
import ticket.TicketInfo

suspend inline fun loadQRCode(params: JsonObject, viewModel: QrViewModel) {
    val url = JwtHolder.guard.api("inside/api/v1/inner/urlticket")
    val httpRequest = HttpRequest(url, null)
    httpRequest.handler = JwtHolder.instance
    httpRequest.setBody(params.toString())
    // An anonymous TypeToken subclass keeps the generic argument, so the reply is parsed as
    // ResponseResult<QRCodeBean> and not as a raw type.
    val type = object : TypeToken<ResponseResult<QRCodeBean>>() {}.type
    val result = KRequester.post<QRCodeBean>(httpRequest, type)
    if (result.isSuccess) {
        // postValue can be called off the main thread. Missing text fields become empty strings
        // and a missing audio flag becomes false.
        viewModel.result.postValue(Resource.success(TicketInfo().apply {
            this.qrContent = result.data.qrcode_url ?: ""
            this.tips = result.data.qrcode_tip ?: ""
            this.title = result.data.qrcode_title ?: ""
            this.audioUrl = result.data.qrcode_audio_url ?: ""
            this.desc = result.data.qrcode_desc ?: ""
            this.autoPlay = result.data.qrcode_audio_force ?: false
            // The ticket id stays null when the bean has no ticket object.
            this.ticket = result.data.ticket?.ticket_id
            this.action = result.data.ticket?.action ?: ""
        }))
    } else {
        viewModel.result.postValue(Resource.error(result.code, DaddyHelper.resolveErrorMessage(result, null), null))
    }
}
