package app.pay

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import app.common.BaseViewModel
import app.daddy.support.DaddyHelper
import app.pay.api.PatriarchApi
import com.google.gson.JsonObject
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow

class PatriarchConsentViewModel(app: Application) : BaseViewModel(app) {

    val notifyInput = MutableLiveData<JsonObject>()

    /** The request body as the consent button (ClickDispatcher case 17) sets it: notifyInput. */
    val consentRequest: MutableLiveData<JsonObject>
        get() = notifyInput

    /**
     * Playback state of the consent audio as PayUrlCallback reports it: 0 paused, 1 caching, 2
     * playing, 3 failed.
     */
    val playState = MutableLiveData<Int>()

    fun notifyInput(code: Int) {
        playState.postValue(code)
    }
    /**
     * Each new notifyInput value starts a fresh request; switchMap drops the previous LiveData, so
     * a stale result is not delivered.
     */
    val liveParentNotifyData = notifyInput.switchMap { body ->
        flow {
            val api by lazy { PatriarchApi() }
            val result = api.parentNotify(body)

            emit(if (result.isSuccess) {
                Resource.success(result.data)
            } else {
                // On failure the server code is kept with a resolved message and no data.
                val code = result.code
                Resource.error(code, DaddyHelper.resolveErrorMessage(result, null), null)
            })
        }.asLiveData(Dispatchers.IO)
    }
}
