/*
 * Holds the data for a user's homepage, keyed by a user id: member info, resource counts, play
 * history and favourites. The first three are LiveData chains: a screen sets a user id on the
 * matching trigger, and switchMap runs a fresh flow on Dispatchers.IO that wraps the network
 * result in a Resource success or error. Favourites take a different path: a coroutine in
 * viewModelScope posts the converted list into collectStoryList. Nothing is fetched until a
 * trigger is set or loadCollectStoryList is called.
 */
package plaza.viewmodel

import android.app.Application
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.BaseViewModel
import app.common2.CommonUtilHolder
import app.model5.UserProfile
import app.plaza.model.AudioItem
import app.story.model.AudioDetail
import api.ApiConfig
import jwt.JwtHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.HttpRequest
import network.KRequester
import resource.Resource
import resourcenum.ResourceNumTypeToken
import story.repository.StoryRepository
import user2.UserApi
import user2.fetchMemberInfo
import user2.fetchPlayHistory

class OtherHomepageViewModel(application: Application): BaseViewModel(application) {
    private val resourceNumRepo: CommonUtilHolder by lazy { CommonUtilHolder() }
    private val userInfoRepo: UserApi by lazy { UserApi() }

    @JvmField
    val collectStoryList = MediatorLiveData<ArrayList<AudioItem>>()//收藏列表
    @JvmField
    val historyStoryList = MediatorLiveData<ArrayList<AudioItem>>()//播放历史
    @JvmField val userInfoTrigger = MutableLiveData<Int>()
    @JvmField
    val liveUserInfoData = userInfoTrigger.switchMap {
        flow {
            val result = userInfoRepo.fetchMemberInfo(it)
            if(result.isSuccess){
                val mData = UserProfile.fromResponse(result.data) //会员信息
                emit(Resource.success(mData))
            }else{
                emit(Resource.error(result.code, app.daddy.support.DaddyHelper.resolveErrorMessage(result, null), null))
            }
        }.asLiveData(Dispatchers.IO)
    }

    /**
     * 获取用户资源数
     */
    @JvmField val resourceNumTrigger = MutableLiveData<Int>()
    @JvmField
    val liveResourceNumData = resourceNumTrigger.switchMap {
        flow {
            // Only this chain emits a loading state first, so observers see loading before the
            // success or error.
            emit(Resource.loading(null))
            val url = JwtHolder.guard.api("inside/api/v1/inner/resource/num")
            val request = HttpRequest(url, null)
            // The user_id parameter is added only for a non-null id; otherwise the request goes
            // out without it.
            if(it != null) {
                request.addIntParam(it,"user_id")
            }
            request.handler = ApiConfig.defaultHandler
            val type = ResourceNumTypeToken().type
            val result = KRequester.get<api.model.AdventureRankResponse>(request, type)
            if(result.isSuccess){
                emit(Resource.success(result.data))
            }else{
                emit(Resource.error(result.code, app.daddy.support.DaddyHelper.resolveErrorMessage(result, null), null))
            }
        }.asLiveData(Dispatchers.IO)
    }

    /**
     * 播放历史列表
     */
    @JvmField val historyTrigger = MutableLiveData<Int>()
    @JvmField
    val liveHistoryStoryListData = historyTrigger.switchMap {
        flow {
            val result = userInfoRepo.fetchPlayHistory(it,4)
            if (result.isSuccess) {
                val list = arrayListOf<AudioDetail>()
                // A null list from the server still yields a success with an empty list.
                result.data.list?.onEach {
                    list.add(it)
                }
                emit(Resource.success(AudioItem.Converter.fromResponse(list)))
            } else {
                emit(Resource.error(result.code, app.daddy.support.DaddyHelper.resolveErrorMessage(result, null), null))
            }
        }.asLiveData(Dispatchers.IO)
    }

    /** Reset to 0 when the favourites fail to load. */
    private var index = 0

    fun loadCollectStoryList(userId: Int) {
        viewModelScope.launch {
            val result = StoryRepository().loadFavoriteListData(4, userId, "")
            if (result.isSuccess) {
                val list = arrayListOf<AudioDetail>()
                result.data.list?.onEach {
                    // Favourite entries whose audio is null are skipped, so the posted list can be
                    // shorter than the one the server sent.
                    it.audio?.let { audio -> list.add(audio) }
                }
                // postValue hands the value over to the main thread. On failure nothing is posted,
                // so observers keep the previous list.
                collectStoryList.postValue(AudioItem.Converter.fromResponse(list))
            } else {
                index = 0
            }

        }
    }

}
