package pay.vm

import base.BaseModel
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import jwt.JwtHolder
import menu.MenuItem
import network.HttpRequest
import network.KRequester

/**
 * Pay calls to the app's backend: the pay ways offered for a goods item.
 */
class JApiService {
    suspend fun paywayList(goodId: Int?): ResponseResult<PayWayList> {
        val request = HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/pay/way"), null)
        goodId?.let { request.addObjectParam(it, "goods_id") }
        request.handler = JwtHolder.instance
        return KRequester.get(request, object : TypeToken<ResponseResult<PayWayList>>() {}.type)
    }

    /**
     * The pay ways of one goods item; empty when the backend offers none.
     */
    class PayWayList : BaseModel() {
        @JvmField
        var list: ArrayList<MenuItem> = ArrayList()
    }

    companion object {
        @JvmStatic
        val instance: JApiService by lazy { JApiService() }
    }
}
