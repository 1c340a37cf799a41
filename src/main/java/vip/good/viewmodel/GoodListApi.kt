package vip.good.viewmodel

import com.evmeria.android.ilisten.watch.good.repository.remote.entities.GoodsList
import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.BaseHelper
import com.seldatra.android.network.ResponseResult
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester

/**
 * The goods on sale of one kind ("vip" for memberships), from the app's backend.
 */
suspend fun BaseHelper.getGoodList(type: String): ResponseResult<GoodsList> {
    val request = HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/goods"), null)
    request.addObjectParam(type, "type")
    request.handler = JwtHolder.instance
    return KRequester.get(request, object : TypeToken<ResponseResult<GoodsList>>() {}.type)
}
