/*
 * Pages through purchased audio ten at a time, building the GET request itself. Each success
 * stores the returned page token for the next call and posts only that page's audio entries to
 * listenedListData.
 */
package app.history

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.BaseViewModel
import app.story.model.AudioDetail
import app.story.model.ExpiringAudioPage
import app.story.typetokens.StoryBuyTypeToken
import jwt.JwtHolder
import kotlinx.coroutines.launch
import network.HttpRequest
import network.KRequester
import story.repository.StoryRepository

class PocketPurchasedViewModel(application: Application) : BaseViewModel(application) {

    val listenedListData = MutableLiveData<ArrayList<AudioDetail>>()

    private var listenedNextPage = ""

    /** Empty when there is no further page. */
    val nextPageToken: String get() = listenedNextPage

    fun loadMineStoryBuyList(uid: Int?) {
        viewModelScope.launch {
            val repo = StoryRepository()
            val request = HttpRequest(JwtHolder.host.api("inside/api/v1/inner/audio/auth")).apply {
                handler = JwtHolder.instance
                // user_id is sent only when uid is non-null.
                uid?.let { addIntParam(it, "user_id") }
                addIntParam(10, "limit")
                // The first call sends an empty token. Later calls carry the token from the last
                // successful page.
                addObjectParam(listenedNextPage, "page_token")
            }
            val type = StoryBuyTypeToken().type
            val result = KRequester.get<ExpiringAudioPage>(request, type)
            if (result.isSuccess()) {
                val list = ArrayList<AudioDetail>()
                result.data.apply {
                    // A null or empty token is stored as "", which nextPageToken reports as no
                    // further page. Entries without audio are skipped below.
                    listenedNextPage = if (TextUtils.isEmpty(page)) "" else page!!
                    this.list?.forEach {
                        it.audio?.let { t -> list.add(t) }
                    }
                }
                listenedListData.value = list
            } else {
                index = 0
            }
        }
    }
}
