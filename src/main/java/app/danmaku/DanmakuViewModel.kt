/*
 * Holds the danmaku screen's state: a status code LiveData, the loaded danmaku list, an id lookup
 * map, the current ad and the last error message. loadDanmakuList and loadDanmakuInfo start
 * loaders in viewModelScope. These loaders write back into the fields and set status 3/4 or 5/6.
 * Setting userInfoLiveData triggers a config request whose result is exposed as dmkConfigLiveData.
 */
package app.danmaku

import app.daddy.support.DaddyHelper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import app.danmaku2.DanmakuApi
import app.danmaku3.DanmakuConfig
import app.danmaku3.DanmakuItem
import jwt.JwtHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.model2.ProgressRecord
import network.HttpRequest
import network.KRequester
import player.PlayerManager
import resource.Resource
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 弹幕 ViewModel
 */
class DanmakuViewModel: ViewModel() {
    private val repository by lazy { DanmakuApi() }
    val placeholder = ""
    // 状态
    val statusLiveData = MutableLiveData<Int>()

    // 弹幕列表
    val danmakuList = CopyOnWriteArrayList<DanmakuItem>()

    // ID到弹幕对象的映射（用于快速查找）
    val danmakuById = HashMap<String,DanmakuItem>()
    // adData
    var adInfo: ProgressRecord? = null
    // 错误信息
    var errorMessage: String = ""

    /**
     * Both collections are emptied when the view model is cleared, and the framework cancels
     * viewModelScope coroutines at the same point.
     */
    override fun onCleared() {
        danmakuList.clear()
        danmakuById.clear()
    }

    /**
     * 根据 ID 查找弹幕
     */
    fun findDanmakuById(id: String): DanmakuItem? {
        return danmakuById[id]
    }

    // 当前播放的音频 ID 与章节 ID
    val userInfoLiveData = MutableLiveData<Pair<String, String>>()
    @JvmField
    val dmkConfigLiveData = userInfoLiveData.switchMap {
        flow {
            emit(Resource.loading(null))
            val fURL = JwtHolder.guard.api("inside/api/v1/inner/danmaku/config")
            val fReq = HttpRequest(fURL, null).addObjectParam(it.first, "audio_id").addObjectParam(it.second, "chapter_id")
            fReq.handler = JwtHolder.instance
            val respInfo = KRequester.get<DanmakuConfig>(
                fReq,
                object : TypeToken<ResponseResult<DanmakuConfig>>() {}.type
            )
            if (respInfo.isSuccess()) {
                emit(Resource.success(respInfo.getData()))
            }else{
                emit(Resource.error(respInfo.getCode(), DaddyHelper.resolveErrorMessage(respInfo), null))
            }
        }.asLiveData(Dispatchers.IO)
    }
    /**
     * 加载当前章节的全部弹幕（从第 0 秒起，整章时长），结果经 statusLiveData 以 3/4 告知
     */
    fun loadDanmakuList() {
        val chapterId = PlayerManager.getCurrentPlayItem()?.chapterId.orEmpty()
        // Integer division truncates, so a duration of 125900 gives 125.
        val seconds = (PlayerManager.getDuration() / 1000).toInt()
        viewModelScope.launch { DanmakuListLoader(this@DanmakuViewModel, chapterId, 0, seconds).load() }
    }

    /**
     * 加载本音频当前章节的广告，结果经 statusLiveData 以 5/6 告知
     */
    fun loadDanmakuInfo(audioId: Int) {
        // Without a play list, the chapter index defaults to 0.
        val chapterIndex = PlayerManager.playList?.currentIndex ?: 0
        viewModelScope.launch { AdLoader(audioId.toString(), chapterIndex, this@DanmakuViewModel).load() }
    }

    /**
     * 以当前播放的音频和章节 ID 重新加载弹幕配置
     */
    fun refreshUserInfo() {
        // storyId is sent as audio_id, and a missing play item gives empty strings for both ids.
        userInfoLiveData.value = Pair(
            PlayerManager.getCurrentPlayItem()?.storyId.orEmpty(),
            PlayerManager.getCurrentPlayItem()?.chapterId.orEmpty()
        )
    }
}
