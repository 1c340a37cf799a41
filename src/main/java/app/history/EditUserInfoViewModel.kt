/*
 * Backs a profile-editing screen with one member-update request and three paged resource lists
 * (avatars, headwear, play states), each a flow turned into LiveData that runs when its trigger
 * LiveData is set. Setting memberInfoParams posts the map as JSON and, on success, updates
 * UserSession and emits its profile. All three lists read and write the single pageToken field: a
 * null or empty token asks for a first page, and each successful load stores the server's next
 * token, so whichever list loaded last decides where the next load of any list starts.
 */
package app.history

import app.daddy.support.DaddyHelper

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import user2.UserApi
import com.seldatra.android.common.util.GsonUtils
import app.common.BaseViewModel
import config.defaultRequestOptions
import jwt.JwtHolder.guard as host
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import app.plaza.model.UserState
import network.HttpRequest
import network.KRequester
import network.ResponseResult422
import resource.Resource
import api.model.ResourceListResponse
import app.task2.UserSession
import app.daddy.support.DaddyHelper as RequestHelper
import app.network.typetokens.PromoTokenA as MemberInfoTypeToken
import app.network.typetokens.OrderDetailTypeToken
import app.network.typetokens.OrderSummaryTypeToken
import app.network.typetokens.OrderTypeToken
import user.UserInfo

class EditUserInfoViewModel(application: Application) :
    BaseViewModel(application) {
    private val apiService by lazy { UserApi() }

    val memberInfoParams = MutableLiveData<MutableMap<String, Any>>()

    /** updateMemberInfo under the name the avatar/headwear confirm button (ClickDispatcher case 12) uses. */
    fun editUserInfo(gender: Int?, avatarId: Int?, headwearId: Int?, playStateId: Int?, nickname: String?, birthday: String?) =
        updateMemberInfo(gender, avatarId, headwearId, playStateId, nickname, birthday)

    /**
     * Only non-null arguments go into the body; for example, passing just a nickname sends
     * {"nickname": ...} and nothing else. Assigning value must happen on the main thread, and each
     * assignment starts a new request through memberInfoResult.
     */
    fun updateMemberInfo(gender:Int?,avatarId:Int?,headwearId:Int?,playStateId:Int?,nickname:String?,birthday:String?){
        val params=HashMap<String,Any>()
        nickname?.let { params["nickname"] = it }
        birthday?.let { params["birthday"] = it }
        gender?.let { params["gender"] = it }
        avatarId?.let { params["avatar_id"] = it }
        headwearId?.let { params["headwear_id"] = it }
        playStateId?.let { params["play_state_id"] = it }
        memberInfoParams.value=params
    }

    /**
     * switchMap builds a fresh flow for every new params map and drops the LiveData from the
     * previous one.
     */
    val memberInfoResult = memberInfoParams.switchMap { params ->
        flow {
            val httpRequest = HttpRequest(host.api("inside/api/v1/inner/user/member"), null)
            httpRequest.setBody(GsonUtils.toJson2(params))
            httpRequest.requestOptions = defaultRequestOptions

            val userInfoResult = ResponseResult422.post<UserInfo>(httpRequest,MemberInfoTypeToken().type)
            if (userInfoResult.isSuccess) {
                // The non-null assertion assumes every successful response carries a body.
                UserSession.updateMember(userInfoResult.data!!)
                emit(Resource.success(UserSession.profile))
            } else {
                val errMsg = DaddyHelper.resolveErrorMessage(userInfoResult)
                // The error code comes from the response body when one is present, and from the
                // transport result otherwise.
                emit(Resource.error(userInfoResult.data?.code ?: userInfoResult.code, errMsg, null))
            }

        }.asLiveData(Dispatchers.IO)

    }

    val headwearTrigger = MutableLiveData<Int>()

    /** The list screens' pull to load more: the avatar/headwear list ([refreshList]). */
    fun loadList(type: Int) = refreshList(type)

    /** The play-state list's page trigger (setting it loads the next page). */
    val page get() = playStateTrigger
    /**
     * Type 1 reloads avatars and type 2 reloads headwear; any other value does nothing. pageToken
     * is not reset here, so the load continues from whatever token is stored.
     */
    fun refreshList(type: Int) {
        when (type) {
            1 -> avatarTrigger.value = 1
            2-> headwearTrigger.value = 1
        }
    }

    /**
     * Callers set this to null to make the next load of any list fetch a first page.
     */
    @JvmField var pageToken: String? = null

    val headwearListData = headwearTrigger.switchMap {
        flow {
            // A null token is sent as an empty string, with a page size of 20.
            val pageTokenStr=pageToken?:""
            val httpRequest = HttpRequest(host.api("inside/api/v1/inner/resource/headwear"), null)
            httpRequest.addIntParam(20, "limit")
            httpRequest.addObjectParam(pageTokenStr, "page_token")
            httpRequest.requestOptions = defaultRequestOptions
            val headListRes = KRequester.get<ResourceListResponse>(httpRequest,OrderDetailTypeToken().type)
            if (headListRes.isSuccess) {
                // This is read before pageToken is overwritten below, so it records whether this
                // response was a first page; the UI uses the pair to replace or append.
                val isRefresh=pageToken.isNullOrEmpty()
                val headList = UserState.Converter.fromResponse(headListRes.data!!.list)
                // When the server returns no next token, an empty string is stored, so the next
                // load is treated as a first page again.
                this@EditUserInfoViewModel.pageToken = headListRes.data.page ?: ""
                emit(Resource.success(Pair(headList,isRefresh)))
            } else {
                emit(
                    Resource.error(
                        headListRes.code,
                        DaddyHelper.resolveErrorMessage(headListRes),
                        null
                    )
                )
            }
        }.asLiveData(Dispatchers.IO)
    }

    val avatarTrigger = MutableLiveData<Int>()
    /**
     * This runs the same request shape as headwearListData, against the avatar endpoint.
     */
    val avatarListData = avatarTrigger.switchMap {
        flow {
          val pageTokenStr=pageToken?:""
            val httpRequest = HttpRequest(host.api("inside/api/v1/inner/resource/avatar"), null)
            httpRequest.addIntParam(20, "limit")
            httpRequest.addObjectParam(pageTokenStr, "page_token")
            httpRequest.requestOptions = defaultRequestOptions
            val avatarListRes = KRequester.get<ResourceListResponse>(
                httpRequest,
                OrderTypeToken().type
            )
            if (avatarListRes.isSuccess) {
                val isRefresh=pageToken.isNullOrEmpty()
                val avatarList: MutableList<UserState> = ArrayList()
                // the first page starts with the logged-in user's own avatar
                if (pageToken.isNullOrEmpty()){
                    val loginUser = UserSession.profile
                   // The entry is skipped when no profile is logged in. Its id of -1 and isHas of
                   // 1 set it apart from server items.
                   if (loginUser!=null) avatarList.add(UserState().apply {
                       id=-1
                       name="我"
                       badgeKind=0
                       icon=loginUser.avatar
                        needVip=2
                        isHas=1
                    })
                }
                // A null or empty server list leaves only the self entry on a first page, or
                // nothing on later pages.
                val list = UserState.Converter.fromResponse(avatarListRes.data?.list)
                if (!list.isNullOrEmpty()){
                    avatarList.addAll(list)
                }

                this@EditUserInfoViewModel.pageToken = avatarListRes.data!!.page ?: ""
                emit(Resource.success(Pair(avatarList,isRefresh)))
            } else {
                val errMsg = DaddyHelper.resolveErrorMessage(avatarListRes)
                emit(Resource.error(avatarListRes.code, errMsg, null))
            }
        }.asLiveData(Dispatchers.IO)
    }

    /**
     * Setting this trigger (also reachable through page) loads the next play-state page from the
     * shared pageToken.
     */
    val playStateTrigger = MutableLiveData<Int>()
    val playStateListData = playStateTrigger.switchMap {
        flow {
            val pageTokenStr=pageToken?:""
            val httpRequest = HttpRequest(host.api("inside/api/v1/inner/resource/play_state"), null)
            httpRequest.addIntParam(20, "limit")
            httpRequest.addObjectParam(pageTokenStr, "page_token")
            httpRequest.requestOptions = defaultRequestOptions
            val avatarListRes = KRequester.get<ResourceListResponse>(
                httpRequest,
                OrderSummaryTypeToken().type
            )
            if (avatarListRes.isSuccess) {
                val list = UserState.Converter.fromResponse(avatarListRes.data?.list)
                // Unlike the other two lists, a missing next token is stored as null here, and the
                // list is emitted without a refresh flag.
                this@EditUserInfoViewModel.pageToken = avatarListRes.data!!.page
                emit(Resource.success(list))
            } else {
                val errMsg = DaddyHelper.resolveErrorMessage(avatarListRes)
                emit(Resource.error(avatarListRes.code, errMsg, null))
            }
        }.asLiveData(Dispatchers.IO)
    }
}
