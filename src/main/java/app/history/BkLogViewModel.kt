/*
 * Reads the bk log one page at a time, using a cursor kept in pageToken. Each trigger value runs a
 * GET with limit 20 and the current token. On success the returned cursor replaces pageToken, and
 * each entry becomes an ItemInfo row. Loading, success or error is emitted as LiveData on
 * Dispatchers.IO.
 */
package app.history

import app.daddy.support.DaddyHelper

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import user2.UserApi
import app.common.BaseViewModel
import app.core2.AppHelper
import jwt.JwtHolder
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.NotePage
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import network.HttpRequest
import network.KRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import model.ItemInfo
import resource.Resource
import app.sync.records.SyncScopeUtils

class BkLogViewModel (application: Application): BaseViewModel(application) {
    /**
     * The token starts empty for the first page. An error leaves it unchanged, so the next trigger
     * asks for the same page again.
     */
    var pageToken: String=""
    val pageTrigger = MutableLiveData<Int>()
    val bkInfoListData = AppHelper.map(pageTrigger) {
        flow {
            emit(Resource.loading(null))
            val api = UserApi()
            // Captured once so that the request uses the token held at the moment the flow starts.
            val token = pageToken
            val url = "inside/api/v1/inner/bk/log"
            val request = HttpRequest(JwtHolder.guard.api(url), null)
            request.addObjectParam(20, "limit")
            request.addObjectParam(token, "page_token")
            request.handler = JwtHolder.instance
            val response: ResponseResult<NotePage> =
                KRequester.get(request, object : TypeToken<ResponseResult<NotePage>>() {}.type)
            if (response.isSuccess) {
                // A null page from the server becomes an empty string, so the next request is sent
                // like the first one.
                pageToken = response.getData().page ?: ""
                val list = response.getData().list.map {
                    ItemInfo().apply {
                        val logId = it.log_id
                        name = it.note
                        count = it.bk
                        // create_time is parsed as yyyy-MM-dd HH:mm:ss and shown as month/day
                        // only, so the time of day is dropped.
                        remark = SyncScopeUtils.formatDate(
                            SyncScopeUtils.parseDate(it.create_time, "yyyy-MM-dd HH:mm:ss"),
                            "MM/dd"
                        )
                    }
                }
                // The rows keep the order of the server's list.
                emit(Resource.success(list))
            } else {
                emit(Resource.error(response.getCode(), DaddyHelper.resolveErrorMessage(response), null))
            }
        }.asLiveData(Dispatchers.IO)
    }
}
