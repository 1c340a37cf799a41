/*
 * Supplies a home screen with observable data: the last played item, an ad record, recommendation
 * and home lists, a config and member info. Setting preloadTrigger or loginState restarts its flow
 * through switchMap, while requestRecommend pushes results into the preloadState StateFlow.
 * currentRecord carries the last accepted level between requestRecommend calls to decide when a
 * stored cache entry is dropped.
 */
package app.story.viewmodel

import app.daddy.support.DaddyHelper

import adsource.AdRepository
import app.model2.ProgressRecord
import androidx.activity.result.c_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import home.AudioListBean
import cache.DataCache
import com.evmeria.android.ilisten.watch.db.AppDbManager
import com.seldatra.android.common.util.GsonUtils
import app.core.AppExecutors
import app.story.model.ModuleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import logging.Logger
import mapper.asList
import mapper.toProgressRecord
import player.PlayerManager
import player.PrepareAudioManager
import app.model5.BaseItem
import app.recommend.level.RecommendLevel
import resource.Resource
import story.repository.StoryRepository
import eldaza.EldaZaLoadTask
import user.UserInfo
import app.task2.UserSession

class MainViewModel : ViewModel() {

    @JvmField val lastRecordData = MutableLiveData<BaseItem>()
    val adData = MutableLiveData<ProgressRecord>()
    private val repository = AdRepository()
    val adLiveData = MutableLiveData<ProgressRecord>()
    val preloadTrigger = MutableLiveData<Boolean>()
    /**
     * Any posted value, true or false, starts a fresh config load on the IO dispatcher; only a
     * success is emitted.
     */
    val preloadBean = preloadTrigger.switchMap {
        flow {
            emit(Resource.success(StoryRepository().loadConfig()))
        }.asLiveData(Dispatchers.IO)
    }

    private val _preloadState = MutableStateFlow<Resource<AudioListBean>?>(null)
    val preloadState = _preloadState.asStateFlow()
    val loginState = MutableLiveData<Int>()

    private var currentRecord: RecommendLevel? = null

    /**
     * Each new loginState value restarts this flow: loading first, then success with the member
     * data or an error with the result code.
     */
    val memberInfoData = loginState.switchMap {
        flow<Resource<UserInfo>> {
            emit(Resource.loading())
            UserSession.memberInfo().also { result ->
                if (result.isSuccess) {
                    emit(Resource.success(result.data))
                } else {
                    emit(Resource.error(result.code, DaddyHelper.resolveErrorMessage(result)))
                }
            }
        }.asLiveData()
    }

    /**
     * 读取首页缓存,无缓存时由仓库加载首页数据
     */
    private suspend fun loadHomeCache(): AudioListBean? {
        // A null or empty cached string falls back to the repository; otherwise the cached JSON is
        // parsed. If neither yields data the method returns null, not an empty list.
        val cache = DataCache.getCache("HomePageData")
        val data = if (cache.isNullOrEmpty()) {
            StoryRepository().loadHomePage()
        } else {
            GsonUtils.fromJson2(cache, ModuleResponse::class.java)
        }
        return data?.let { AudioListBean().apply { list = it.asList() } }
    }

    fun loadLastRecord() {
        val current = PlayerManager.getCurrentPlayItem()
        if (current != null) {
            // Width holds the chapter id and sequence the story id.
            val data = BaseItem()
            data.width = current.chapterId.toInt()
            data.description = current.playName
            data.title = PlayerManager.getPlayingStory()?.title
            data.sequence = current.storyId.toInt()
            lastRecordData.postValue(data)
        } else {
            // With nothing playing, the record is read on the disk IO executor: a null result
            // clears lastRecordData, an item with no description goes to
            // PrepareAudioManager.loadAudio with a LastStoryCallback, and any other item is
            // published as is.
            AppExecutors.runInDiskIO(EldaZaLoadTask(object : c_2<BaseItem?>() {
                override fun g(result: Any?) { val item = result as BaseItem?
                    item ?: run {
                        lastRecordData.value = null
                        return
                    }
                    Logger.log(
                        "MainViewModel",
                        "loadLastRecord, ${item.sequence}-${item.width}, ${item.height}"
                    )
                    if (item.description.isNullOrEmpty()) {
                        PrepareAudioManager.loadAudio(
                            item.sequence,
                            LastStoryCallback(this@MainViewModel, item, item)
                        )
                    } else {
                        lastRecordData.value = item
                    }
                }
            }))
        }
    }

    /**
     * 请求广告
     */
    fun loadAd(adId: String) {
        viewModelScope.launch {
            // Only the first entry is mapped; an empty list sets null, and a failed result leaves
            // adData unchanged.
            repository.fetchFavorites(adId, 2).let { result ->
                if (result.isSuccess) {
                    adData.value = result.data.getOrNull(0)?.toProgressRecord(adId)
                }
            }
        }
    }

    /**
     * 请求推荐列表
     */
    fun requestRecommend(requestId: RecommendLevel) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null recommend list emits an error and returns before currentRecord is updated, so
            // the earlier level is kept.
            if (!requestId.exclusive) {
                StoryRepository().getRecommendList(requestId)?.let {
                    _preloadState.emit(Resource.success(AudioListBean().apply { list = it.asList() }))
                } ?: kotlin.run {
                    _preloadState.emit(Resource.error(-1, "EMPTY"))
                    return@launch
                }
            } else {
                // An exclusive level emits the home data wrapped as loading and clears
                // currentRecord, so the next non-exclusive request deletes nothing.
                val data = loadHomeCache()
                _preloadState.emit(Resource.loading(data))
                currentRecord = null
                return@launch
            }
            // 推荐等级变化时删除上一次的记录
            currentRecord?.let {
                // Example: a previous level 1 and new level 2 delete the cache under the level-1
                // record's toKey(); a repeated level 2 deletes nothing.
                if (it.level != requestId.level) {
                    AppDbManager.getInstance().goodsDao.deleteCache(it.toKey())
                }
            }
            currentRecord = requestId
        }
    }

    // The start's initialisation (MainLaunchInitJob.kt; off the main thread, it uses the database).
    init {
        viewModelScope.launch(Dispatchers.IO) { launchInitJob() }
    }

    /**
     * Returns COROUTINE_SUSPENDED when the load suspends, and the result then arrives through the
     * given continuation; otherwise the loaded value or null comes back directly.
     */
    companion object {
        /** The home cache load as RecommendCacheCoroutine resumes it. */
        @JvmStatic
        fun loadRecommendCache(viewModel: MainViewModel, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
            MainViewModel::loadHomeCache.startCoroutineUninterceptedOrReturn(viewModel, continuation)
    }
}
