/*
 * Holds the LiveData the news subpage observes: an ad slot that LoadAdFlow posts into, and two
 * lists loaded on demand. Setting a type on either trigger switches to a new flow on the IO
 * dispatcher. That flow emits loading, then success or error. Both flows read and then overwrite
 * the shared pageToken, so each successful load continues from where the last load of either kind
 * stopped.
 */
package plaza.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import app.common.BaseViewModel
import app.common2.CommonUtilHolder
import app.model2.ProgressRecord
import app.plaza.model.MessageItem
import app.plaza.model.UserState
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import app.daddy.support.DaddyHelper

class NewsSubpageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * This is the paging token: null is sent as an empty string, and each successful load replaces
     * it with the response's page value.
     */
    @JvmField var pageToken: String? = null

    @JvmField val adLiveData = MediatorLiveData<Resource<ProgressRecord>>()

    private val repoLazy = lazy { CommonUtilHolder() }

    /**
     * Each value set here, a repeat included, makes switchMap start a new message-notice load for
     * that type.
     */
    @JvmField val messageTypeTrigger = MutableLiveData<Int>()

    @JvmField val liveMessageNoticeData = messageTypeTrigger.switchMap { type ->
        flow {
            emit(Resource.loading(null))

            val result = repoLazy.value.getMessageNotice(this@NewsSubpageViewModel.pageToken ?: "", type)
            if (result.isSuccess) {
                val records =
                    MessageItem.Converter.fromResponse(result.data.notice_list, type)

                // The token is stored before emitting, so the next trigger asks for the following
                // page.
                this@NewsSubpageViewModel.pageToken = result.data.page
                emit(
                    Resource.success<ArrayList<MessageItem>>(
                        records
                    )
                )
            } else {
                emit(
                    Resource.error(
                        result.code,
                        DaddyHelper.resolveErrorMessage(result, null),
                        null
                    )
                )
            }
        }.asLiveData(Dispatchers.IO)
    }


    @JvmField val noticeTypeTrigger = MutableLiveData<Int>()

    /** The footprint page to load: the notice trigger under the name the load-more handler sets. */
    val page: MutableLiveData<Int>
        get() = noticeTypeTrigger

    @JvmField val liveNoticeTypeData = noticeTypeTrigger.switchMap { type ->
        flow {
            emit(Resource.loading(null))

            val result = repoLazy.value.getNoticeList(this@NewsSubpageViewModel.pageToken ?: "", type)
            if (result.isSuccess) {
                val noticeList = UserState.Converter.fromResponse(result.data?.list)
                this@NewsSubpageViewModel.pageToken = result.data.page
                emit(Resource.success(noticeList))
            } else {
                emit(
                    Resource.error(
                        result.code,
                        DaddyHelper.resolveErrorMessage(result, null),
                        null
                    )
                )
            }
        }.asLiveData(Dispatchers.IO)
    }
}
