/*
 * Starts a redeem-code request each time a code is set and exposes its progress as LiveData.
 * redeemCode (also exposed as codeTrigger) feeds liveRedeemData through switchMap, which hands
 * each value to RedeemMapper. The mapper builds a flow that emits loading, then one success or
 * error Resource from a single post call.
 */
package app.history

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.common.BaseViewModel
import resource.Resource
import app.daddy.support.DaddyHelper
import app.network.typetokens.AuthorizedGoodsTypeToken
import com.seldatra.android.network.ResponseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import network.KRequester
import user2.UserApi

/**
 * 兑换码
 */
class RedeemViewModel(application: Application) : BaseViewModel(application) {

    val redeemCode = MutableLiveData<String?>()

    /** The code as the commit button (ClickDispatcher case 16) sets it: redeemCode. */
    val codeTrigger: MutableLiveData<String?>
        get() = redeemCode

    /**
     * Because of switchMap, each new code replaces the previous request's LiveData. The flow runs
     * only while liveRedeemData has an active observer.
     */
    val liveRedeemData = redeemCode.switchMap(RedeemMapper()::apply)

    class RedeemMapper : Function<String?, LiveData<Resource<Any>>> {
        override fun apply(input: String?): LiveData<Resource<Any>> {
            val f = flow {
                emit(Resource.loading(null))
                // A null code is passed unchanged to providePostRedeemCodeRequest.
                val codeNum = input
                val result = KRequester.post<String>(
                    UserApi().providePostRedeemCodeRequest(codeNum),
                    AuthorizedGoodsTypeToken().type
                ) as ResponseResult
                if (result.isSuccess) {
                    emit(Resource.success(result.getData()))
                } else {
                    // A failed call gives an error Resource with the response code, a message from
                    // DaddyHelper and null data.
                    emit(
                        Resource.error<Any>(
                            result.code,
                            DaddyHelper.resolveErrorMessage(result, null),
                            null
                        )
                    )
                }
            }
            // asLiveData with Dispatchers.IO keeps the blocking post call off the main thread.
            return f.asLiveData(Dispatchers.IO)
        }
    }
}
