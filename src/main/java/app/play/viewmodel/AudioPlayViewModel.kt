/*
 * Backs the playing screen. It builds play info and progress from the player manager's current
 * story and item, reads and changes the favourite state of the playing story, and reports the
 * music stream volume. Favourite changes are driven by input LiveData: setting audioIdInput or
 * chapterIdInput makes switchMap start a fresh liveData block. That block posts or deletes the
 * favourite and emits a ResponseResult holding only the code and a resolved message.
 * playerListener feeds the same play-info and progress LiveData from player callbacks.
 */
package app.play.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.audio.PlayerEvents
import app.core.AppGlobals
import app.daddy.support.DaddyHelper
import app.story.ChapterMedia
import app.task2.UserSession
import com.evmeria.android.ilisten.watch.R
import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.GsonUtils
import com.seldatra.android.network.ResponseResult
import item.info.ItemInfo
import jwt.JwtHolder
import kotlinx.coroutines.launch
import network.HttpRequest
import network.KRequester
import player.PlayerManager
import story.repository.StoryRepository

/**
 * 播放页 ViewModel
 *
 * 包含：
 * - 收藏夹状态管理
 * - 播放状态监听
 * - 收藏/取消收藏操作（通过KRequester）
 */
class AudioPlayViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Written in loadFavorite at the same moment as favoriteLive, so after a load both hold the
     * same value.
     */
    @JvmField var isFavorite = false

    @JvmField val favoriteLive = MutableLiveData<Boolean?>()
    @JvmField val loadingLive = MutableLiveData<Boolean>()

    @JvmField val audioIdInput = MutableLiveData<Int?>()
    @JvmField val chapterIdInput = MutableLiveData<Int?>()
    @JvmField val titleLive = MutableLiveData<String?>()

    // 每次输入新的 id 时发起收藏请求
    @JvmField val audioIdSource: LiveData<ResponseResult<*>> = audioIdInput.switchMap { audioId ->
        liveData<ResponseResult<*>> {
            // Nothing is sent until audioIdSource has an active observer, because switchMap and
            // the liveData builder only run while observed; when a new id arrives, observers stop
            // receiving the previous block's result.
            addFavoriteSuspend(audioId)
        }
    }

    // 每次输入新的 id 时发起取消收藏请求
    @JvmField val chapterIdSource: LiveData<ResponseResult<*>> = chapterIdInput.switchMap { audioId ->
        liveData<ResponseResult<*>> {
            // The value set on chapterIdInput is passed on as the id to remove from favourites.
            removeFavoriteSuspend(audioId)
        }
    }

    @JvmField val playInfoLive = MutableLiveData<ItemInfo?>()
    @JvmField val progressLive = MutableLiveData<Int?>()
    @JvmField val positionLive = MutableLiveData<Int?>()

    /**
     * Only track start and track end change state here; the other callbacks do nothing or defer to
     * the interface default.
     */
    @JvmField val playerListener: PlayerEvents = object : PlayerEvents {
        override fun onTrackStart(owner: String, mediaId: String) {
            updatePlayInfo()
        }

        override fun onTrackChanged(mediaId: String) {
        }

        override fun onTrackProgress(mediaId: String, duration: Long, progress: Int, url: String) {
        }

        override fun onTrackEnd(mediaId: String, progress: Int, duration: Long, trackIdx: Int) {
            // LiveData.setValue must run on the main thread, so this callback has to be delivered
            // there.
            progressLive.setValue(progress)
        }

        override fun onTrackError(errorCode: Int, position: Long, msg: String) {
            super.onTrackError(errorCode, position, msg)
        }
    }

    /** One (current, max) pair of the music stream's volume, for the playing screen's volume icon. */
    fun streamVolume(): kotlinx.coroutines.flow.Flow<Pair<Int, Int>> = kotlinx.coroutines.flow.flow {
        // The flow is cold: each collection looks up the audio service again and emits one fresh
        // pair, so it does not track later volume changes.
        val audioManager = getApplication<Application>().getSystemService(android.content.Context.AUDIO_SERVICE) as android.media.AudioManager
        emit(Pair(audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC), audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC)))
    }

    /**
     * With no playing story, pageIndex and pageSize are 0, the title is empty and the summary is
     * just the subtitle.
     */
    fun updatePlayInfo() {
        val story = PlayerManager.getPlayingStory()
        val ci: ChapterMedia? = PlayerManager.getCurrentPlayItem()

        val item = ItemInfo()
        // The story id must be numeric text, since toInt throws on anything else; a missing story
        // gives 0.
        item.pageIndex = (story?.storyId ?: "0").toInt()
        item.pageSize = if (story != null) story.total else 0
        item.title = story?.title ?: ""
        item.subtitle = ci?.playName ?: ""
        // 多于一个章节时同时展示专辑名称和章节名称
        val chapterCount =
            story?.chapters?.size ?: 0
        // Example: a story with 3 chapters gets story_playing_title formatted with title and
        // subtitle; a story with 1 chapter shows the subtitle alone.
        item.summary = if (chapterCount > 1)
            AppGlobals.getApplication().getString(
                R.string.story_playing_title, item.title, item
                    .subtitle
            )
        else
            item.subtitle
        playInfoLive.setValue(item)

        // progressLive is also written by onTrackEnd, so whichever of the two runs last decides
        // the shown value.
        val time = PlayerManager.getPlaybackState()
        progressLive.setValue(time)
    }

    /**
     * Does nothing for a logged-out user or when no story is playing; the repository lookup runs
     * in viewModelScope and is cancelled with the view model.
     */
    fun loadFavorite() {
        val active = UserSession.isLoggedIn()
        if (!active) {
            return
        }
        // 已在播放
        val current = PlayerManager.getPlayingStory()
        if (current != null) {
            viewModelScope.launch {
                val repo = StoryRepository()
                val isFavorite: Boolean =
                    repo.isFavorite(current.storyId)

                // viewModelScope resumes on the main dispatcher, which setValue requires.
                this@AudioPlayViewModel.isFavorite = isFavorite
                favoriteLive.setValue(isFavorite)
            }
        }
    }

    /**
     * 收藏
     */
    suspend fun LiveDataScope<ResponseResult<*>>.addFavoriteSuspend(audioId: Int?) {
        val repo =
            StoryRepository()
        val iAudioId = audioId.toString()
        // The body is the params map with a single audio_id entry (id 42 gives "42"), serialized
        // by GsonUtils.toJson2; request.handler is set to JwtHolder.instance.
        val url = JwtHolder.guard.api("inside/api/v1/inner/favorite")
        val request = HttpRequest(url, null)
        val params = HashMap<String, String?>()
        params["audio_id"] = iAudioId
        request.setBody(GsonUtils.toJson2(params))
        request.handler = JwtHolder.instance
        val type =
            object : TypeToken<ResponseResult<*>?>() {
            }.type
        val result =
            KRequester.post<Any?>(
                request,
                type
            )
        // Response data is dropped: observers get only the code and a message resolved from the
        // result, so success must be judged from the code.
        val resp: ResponseResult<*> = ResponseResult<Any?>(
            result.code,
            DaddyHelper.resolveErrorMessage(result, null)
        )
        emit(resp)
    }

    /**
     * 取消收藏
     */
    suspend fun LiveDataScope<ResponseResult<*>>.removeFavoriteSuspend(audioId: Int?) {
        val repo =
            StoryRepository()
        val iAudioId = audioId.toString()
        // Unlike adding, removal puts the id in the URL path (id 42 gives .../favorite/42) and
        // sends a DELETE with no body.
        val url: String = JwtHolder.guard
            .api("inside/api/v1/inner/favorite/" + iAudioId)
        val request = HttpRequest(url, null)
        request.handler = JwtHolder.instance
        val type =
            object : TypeToken<ResponseResult<*>?>() {
            }.type
        val result =
            KRequester.delete<Any?>(
                request,
                type
            )
        val resp: ResponseResult<*> = ResponseResult<Any?>(
            result.code,
            DaddyHelper.resolveErrorMessage(result, null)
        )
        emit(resp)
    }
}
