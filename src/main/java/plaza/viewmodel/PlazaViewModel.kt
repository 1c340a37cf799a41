package plaza.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import api.ApiConfig
import jwt.JwtHolder
import app.common.item.Attachment
import app.daddy.support.DaddyHelper
import app.plaza.model.ItemGroup
import app.plaza.model.MessageItem
import kotlinx.coroutines.Dispatchers
import network.HttpRequest
import network.KRequester
import resource.Resource

/**
 * The plaza page: its planets and colours (the radar), the friends' notices that float on the
 * radar one by one, and the pet star's state.
 */
class PlazaViewModel : ViewModel() {

    /** Token of the next page of notices; null before the first page. */
    private var noticePageToken: String? = null

    /** Ticks of the radar: each one lets the page place one more friend's notice. */
    @JvmField
    val radarTick = MutableLiveData<Int>()

    /** Message 10 ticks the radar and comes again 3 s later, until callbacks are removed. */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 10) {
                radarTick.value = 10
                sendEmptyMessageDelayed(10, 3000L)
            }
        }
    }

    /** Any value loads the planets and colours again. */
    @JvmField
    val feedTrigger = MutableLiveData<String>()

    /** Any value loads the first page of friends' notices again. */
    @JvmField
    val radarTrigger = MutableLiveData<String>()

    /** Any value loads the next page of friends' notices. */
    @JvmField
    val loadMoreNotice = MutableLiveData<String>()

    /** The planets and colours (code 0), or the failure's code and message. */
    val planetData: LiveData<Resource<ItemGroup>> = feedTrigger.switchMap {
        liveData(Dispatchers.IO) {
            val request = HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/plaza/planet"), null)
            request.handler = ApiConfig.defaultHandler
            val result = KRequester.get<ItemGroup>(request, PlazaPlanetTypeToken().type)
            if (result.isSuccess) {
                emit(Resource.success(result.data))
            } else {
                emit(Resource.error(result.code, DaddyHelper.resolveErrorMessage(result), null))
            }
        }
    }

    /** The first page of friends' notices; nothing is emitted when it fails. */
    val friendsData: LiveData<List<MessageItem>> = radarTrigger.switchMap {
        liveData(Dispatchers.IO) {
            noticePageToken = null
            val page = loadNoticePage()
            if (page.isSuccess()) {
                emit(page.data ?: ArrayList())
            }
        }
    }

    /** The next page of friends' notices. */
    val moreNoticeData: LiveData<Resource<List<MessageItem>>> = loadMoreNotice.switchMap {
        liveData(Dispatchers.IO) { emit(loadNoticePage()) }
    }

    /** The pet star's state, set by stateChangeTask. */
    @JvmField
    val petStateData = MutableLiveData<Attachment>()

    /** The user's own state changed (for example after signing in). */
    @JvmField
    val stateData = MutableLiveData<Int>()

    /** The count of unread news changed. */
    @JvmField
    val newsData = MutableLiveData<Int>()

    /** The planets must be drawn again. */
    @JvmField
    val refreshData = MutableLiveData<Int>()

    private suspend fun loadNoticePage(): Resource<List<MessageItem>> {
        val request = HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/plaza/notice"), null)
        request.addQueryParam(noticePageToken ?: "", "page_token")
        request.addIntParam(10, "limit")
        request.handler = ApiConfig.defaultHandler
        val result = KRequester.get<api.model.NoticeListResponse>(request, NoticeListTypeToken().type)
        return if (result.isSuccess) {
            noticePageToken = result.data?.page
            Resource.success(MessageItem.Converter.fromResponse(result.data?.notice_list ?: ArrayList(), 0))
        } else {
            Resource.error(result.code, DaddyHelper.resolveErrorMessage(result), null)
        }
    }

    /** Loads the friends' notices again, from any thread. */
    suspend fun loadNotice() {
        radarTrigger.postValue("1")
    }

    /** The pet's state changed to state: the pet star shows it. */
    fun stateChangeTask(state: Int) {
        val attachment = Attachment()
        attachment.id = state
        attachment.status = state
        petStateData.value = attachment
        refreshData.value = state
    }
}
