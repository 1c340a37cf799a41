/*
 * Each value set on awardRecordIdTrigger starts a new POST to the lottery endpoint, run on
 * Dispatchers.IO, which carries that value as the prize field. The stream emits loading, then
 * either success with the returned prize wrapped in PlaceholderInfo or an error with the response
 * code and resolved message. This view model takes no Application and has no refresh method, so
 * callers set the trigger directly.
 */
package app.history

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.daddy.support.DaddyHelper
import app.network.typetokens.PrizeTypeToken
import resource.Resource
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.Prize
import com.seldatra.android.common.util.GsonUtils
import jwt.JwtHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import model.PlaceholderInfo
import network.HttpRequest
import network.KRequester
import user2.UserApi

class PrizeViewModel : ViewModel() {

    val awardRecordIdTrigger = MutableLiveData<Int>()
    val awardData = awardRecordIdTrigger.switchMap { awardRecordId ->
        flow {
            emit(Resource.loading(null))
            val api = UserApi()
            val request =
                HttpRequest(JwtHolder.host.api("inside/api/v1/inner/activity/lottery")).apply {
                    val param = ArrayMap<String, Any>()
                    param["prize"] = awardRecordId
                    // The map is serialized to JSON with GsonUtils and sent as the request body.
                    setBody(GsonUtils.toJson2(param))
                    handler = JwtHolder.instance
                }
            val type = PrizeTypeToken().type
            val result = KRequester.post<Prize>(request, type)
            if (result.isSuccess()) {
                val prize = result.data as Prize
                emit(Resource.success(PlaceholderInfo(prize.prize)))
            } else {
                emit(Resource.error(result.code, DaddyHelper.resolveErrorMessage(result, msg = null), null))
            }
        }.asLiveData(Dispatchers.IO)
    }
}
