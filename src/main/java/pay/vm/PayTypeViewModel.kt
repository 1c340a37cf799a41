/*
 * Loads the payment methods for one goods id and exposes them as LiveData. setGoodId feeds
 * livePayWayData, which runs one request per id and wraps the list or the error in a Resource,
 * with a fixed message when the response gives none of its own.
 */
package pay.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.daddy.support.DaddyHelper
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow

class PayTypeViewModel(app: Application) : AndroidViewModel(app) {
    private val goodId = MutableLiveData<Int?>()
    fun setGoodId(id: Int?) {
        goodId.value = id
    }

    /**
     * Each value set through setGoodId, null included, starts a new request. switchMap then stops
     * forwarding the previous request's LiveData. The flow runs on Dispatchers.IO, and asLiveData
     * collects it only while livePayWayData is observed.
     */
    val livePayWayData = goodId.switchMap { v ->
        flow {
            val r = JApiService.instance.paywayList(
                goodId = v,
            )
            if (r.isSuccess) {
                emit(Resource.success(r.getData().list))
            } else {
                emit(
                    Resource.error<Nothing>(
                        code = r.getCode(),
                        msg = DaddyHelper.resolveErrorMessage(
                            r,
                            "支付失败，请重试～"
                        )
                    )
                )
            }
        }.asLiveData(Dispatchers.IO)
    }
}
