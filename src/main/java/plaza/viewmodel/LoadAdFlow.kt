/*
 * Loads the ad for one position into the view model's ad LiveData. Java code hands an instance to
 * a coroutine launcher as a two-argument block. That entry point runs the suspending body on the
 * given continuation. The body asks the repository for ads, then posts either a success holding
 * the first ad as a record, or an error with the response code and resolved message.
 */
package plaza.viewmodel

import com.seldatra.android.network.ResponseResult
import ad.model.AdInfo
import resource.Resource
import mapper.toProgressRecord
import adsource.AdRepository
import app.daddy.support.DaddyHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class LoadAdFlow(private val posId: String, private val viewModel: NewsSubpageViewModel) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /** The news page launches it as a coroutine block from Java: new LoadAdFlow(posId, viewModel, null). */
    constructor(posId: String, viewModel: NewsSubpageViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(posId, viewModel)

    /**
     * This runs the body without dispatching. It returns the result directly if the body finishes,
     * or the suspension marker, in which case completion is resumed later.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)

    suspend operator fun invoke() {
        val httpResult: ResponseResult<List<AdInfo>> =
            AdRepository().requestAds(posId, null, null, 1)
        if (httpResult.isSuccess) {
            val records = httpResult.data
            // Only the first ad of the list is shown; it may be absent.
            val r = records.getOrNull(0)?.toProgressRecord(posId)
            // An empty list still posts a success, with a null record.
            viewModel.adLiveData.postValue(Resource.success(r))
        } else {
            viewModel.adLiveData.postValue(
                Resource.error(
                    httpResult.code,
                    DaddyHelper.resolveErrorMessage(httpResult, null),
                    null
                )
            )
        }
    }
}
