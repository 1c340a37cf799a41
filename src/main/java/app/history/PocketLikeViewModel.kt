/*
 * Pages through favorited stories ten at a time, keeping the page token from each response so the
 * next call continues after it. Each success posts only that page's audio entries, so an observer
 * that wants the full list has to append them.
 */
package app.history

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.BaseViewModel
import app.story.model.AudioDetail
import kotlinx.coroutines.launch
import story.repository.StoryRepository

class PocketLikeViewModel(application: Application) : BaseViewModel(application) {

    val collectStoryListData = MutableLiveData<ArrayList<AudioDetail>>()

    private var collectNextPage = ""

    /** Empty when there is no further page. */
    val nextPageToken: String get() = collectNextPage

    fun loadCollectStoryList(uid: Int?) {
        viewModelScope.launch {
            val repo = StoryRepository()
            val result = repo.fetchFavorites(10, uid, collectNextPage)
            if (result.isSuccess()) {
                val list = ArrayList<AudioDetail>()
                result.data.apply {
                    // A null or empty token is stored as "", which nextPageToken reports as the
                    // end.
                    collectNextPage = if (TextUtils.isEmpty(page)) "" else page!!
                    this.list?.forEach {
                        // Entries without audio are skipped, so a page may post fewer than ten
                        // items.
                        it.audio?.let { t -> list.add(t) }
                    }
                }
                collectStoryListData.value = list
            } else {
                index = 0
            }
        }
    }
}
