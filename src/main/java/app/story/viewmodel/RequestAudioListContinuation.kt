/*
 * Loads one page of audio items into the shelf view model's paged list, either from the player's
 * in-memory story list or from one of five list endpoints chosen by the request URI's path. A
 * missing page token marks a first page, so the event queue is reset and a loading state is
 * emitted before any fetch. Returned AudioDetail entries are mapped to AudioItem and merged into
 * eventQueue by PageState.update with the page cursor, and the queue is then emitted as success. A
 * failed response emits an error instead, and a cache read is one-shot because fromCache is
 * cleared at the end.
 */
package app.story.viewmodel

import android.text.TextUtils
import app.daddy.support.DaddyHelper
import app.story.model.AudioDetail
import app.story.model.AudioPage
import cache.PageCache
import com.seldatra.android.network.ResponseResult
import model.AudioItem
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester
import paging.PageState
import category.CateRequest as AudioListParam
import player.PlayerManager
import resource.Resource
import service.ApiService
import service.AudioListCategoryType
import service.AudioListSearchType
import service.AudioListSortType
import service.AudioListTopType
import service.AudioListTopicType
import story.repository.StoryRepository
import app.story.viewmodel.ShelfViewModel as StoryViewModel

// Continuation of requestAudioList
suspend fun requestAudioList(viewModel: StoryViewModel, param: AudioListParam) : Unit {
    // Only a null or empty token resets the queue and shows loading; calls for later pages keep
    // the current queue.
    if (param.pageToken.isNullOrEmpty()) {
        viewModel.eventQueue.reset()
        viewModel.stateFlow.emit(Resource.loading(null))
    }

    // Starts as an empty result; if the path matches no branch below, this default is what the
    // success check reads.
    var resp = ResponseResult<AudioPage>()
    val repository: StoryRepository = StoryRepository()
    // The cache path builds the page from a copy of PlayerManager's story list without a request.
    // The cursor is read from PageCache under cachedStoryId and is left unset when that id is null
    // or empty, which also keeps the !! from being reached on null.
    if (param.fromCache) {
        var pageData = AudioPage()
        var storyList = PlayerManager.getStoryListCopy()
        var details: MutableList<AudioDetail> = ArrayList<AudioDetail>()
        if (!storyList.isEmpty()) {
            details.addAll(AudioDetail.fromStoryMedia(storyList))
        }
        pageData.list = details
        if (!TextUtils.isEmpty(PlayerManager.cachedStoryId)) {
            pageData.page = PageCache.cache.get(PlayerManager.cachedStoryId!!)
        }
        resp.setData(pageData)
    } else {
        val url = param.uri
        val sc = JwtHolder.guard
        // Only the URI path is matched, and values come from getParam. Each branch sends a GET
        // with limit from the repository's pageSize and a page_token; the branches differ in
        // endpoint, include_fields set and result type token.
        when (url.path) {
            "/category/info" -> {
                val pt: String? = param.pageToken
                val isFreeForVIP: Boolean = param.isFreeForVIP
                val isFree: Boolean = param.isFree
                val repApi: ApiService = repository.apiService
                // A null id leaves an empty segment, giving inside/api/v1/inner/category//audio.
                val api = sc.api("inside/api/v1/inner/category/" + (param.getParam("id") ?: "") + "/audio")
                val req = HttpRequest(api, null)
                req.setHandler(JwtHolder.instance)
                req.addIntParam(repository.pageSize, "limit")
                // pt may be null and is passed unchanged, while the topic and search branches send
                // an empty string in its place.
                req.addObjectParam(pt, "page_token")
                req.addObjectParam(repository.audioListFieldsWithoutGoods, "include_fields")
                req.addBooleanParam("vip_is_free", isFreeForVIP)
                req.addBooleanParam("is_free", isFree)
                req.addBooleanParam("show_dmk", true)
                resp = KRequester.get<AudioPage>(req, AudioListCategoryType().type)
            }
            "/audio/list" -> {
                val sortKey: String = param.getParam("type")
                val pToken: String? = param.pageToken
                val isFreeF: Boolean? = param.isFreeForVIP
                val isFreeF2: Boolean? = param.isFree
                // includeDmk is the constant true, so its check below always passes and show_dmk
                // is always sent.
                val includeDmk: Boolean? = true
                val repApi: ApiService = repository.apiService
                val api = sc.api("inside/api/v1/inner/audio")
                val req = HttpRequest(api, null)
                req.setHandler(JwtHolder.instance)
                req.addObjectParam(sortKey, "sort_key")
                req.addIntParam(repository.pageSize, "limit")
                req.addObjectParam(pToken, "page_token")
                req.addObjectParam(repository.audioListFieldsGoodsMiddle, "include_fields")
                if (isFreeF != null) {
                    req.addBooleanParam("vip_is_free", isFreeF)
                }
                if (isFreeF2 != null) {
                    req.addBooleanParam("is_free", isFreeF2)
                }
                if (includeDmk != null) {
                    req.addBooleanParam("show_dmk", true)
                }
                resp = KRequester.get<AudioPage>(req, AudioListSortType().type)
            }
            "/topic/info" -> {
                val tId: String? = param.getParam("id")
                val tPToken: String? = param.pageToken
                val isFreeF: Boolean? = param.isFreeForVIP
                val isFreeF2: Boolean? = param.isFree
                val includeDmk: Boolean? = true
                val repApi: ApiService = repository.apiService
                val api = sc.api("inside/api/v1/inner/topic/" + (tId ?: "") + "/audio")
                val req = HttpRequest(api, null)
                req.setHandler(JwtHolder.instance)
                req.addIntParam(repository.pageSize, "limit")
                // A null token becomes an empty string here.
                req.addObjectParam(tPToken ?: "", "page_token")
                req.addObjectParam(repository.audioListFieldsWithGoodsFirst, "include_fields")
                if (isFreeF != null) {
                    req.addBooleanParam("vip_is_free", isFreeF)
                }
                if (isFreeF2 != null) {
                    req.addBooleanParam("is_free", isFreeF2)
                }
                if (includeDmk != null) {
                    req.addBooleanParam("show_dmk", true)
                }
                resp = KRequester.get<AudioPage>(req, AudioListTopicType().type)
            }
            "/top/info" -> {
                val rType: String = param.getParam("type")
                val rPToken: String? = param.pageToken
                val isFreeF: Boolean? = param.isFreeForVIP
                val isFreeF2: Boolean? = param.isFree
                val includeDmk: Boolean? = true
                val repApi: ApiService = repository.apiService
                val api = sc.api("inside/api/v1/inner/rank/audio")
                val req = HttpRequest(api, null)
                req.setHandler(JwtHolder.instance)
                // The rank type comes from the URI's type parameter.
                req.addObjectParam(rType, "rank_type")
                req.addIntParam(repository.pageSize, "limit")
                req.addObjectParam(rPToken, "page_token")
                req.addObjectParam(repository.audioDetailFieldsGoodsFirst, "include_fields")
                if (isFreeF != null) {
                    req.addBooleanParam("vip_is_free", isFreeF)
                }
                if (isFreeF2 != null) {
                    req.addBooleanParam("is_free", isFreeF2)
                }
                if (includeDmk != null) {
                    req.addBooleanParam("show_dmk", true)
                }
                resp = KRequester.get<AudioPage>(req, AudioListTopType().type)
            }
            "/audio/search" -> {
                val key: String = param.getParam("key")
                val sPToken: String? = param.pageToken
                val includeDmkS: Boolean? = true
                val api = sc.api("inside/api/v1/inner/search/audio")
                val req = HttpRequest(api, null)
                req.setHandler(JwtHolder.instance)
                req.addObjectParam(key, "keyword")
                req.addIntParam(repository.pageSize, "limit")
                req.addObjectParam(sPToken ?: "", "page_token")
                req.addObjectParam(repository.audioDetailFieldsGoodsMiddle, "include_fields")
                // Both checks test the same constant, so vip_is_free=true and show_dmk=true are
                // always sent, and is_free is never set in this branch.
                if (includeDmkS != null) {
                    req.addBooleanParam("vip_is_free", true)
                }
                if (includeDmkS != null) {
                    req.addBooleanParam("show_dmk", true)
                }
                resp = KRequester.get<AudioPage>(req, AudioListSearchType().type)
            }
        }
    }
    // A null list still yields an empty items list, so PageState.update and the success emit still
    // run with no entries.
    if (resp.isSuccess) {
        var items: MutableList<AudioItem?>
        val pageData = resp.getData()
        val list = pageData.list
        if (list != null) {
            items = ArrayList<AudioItem?>()
            for (audio in list) {
                val li = AudioItem()
                li.id = audio.audio_id
                li.iconUrl = audio.audio_icon_original
                li.name = audio.audio_name
                li.vipIsFree = audio.vip_is_free
                val goods = audio.goods
                // Without goods, goodsPrice keeps AudioItem's default.
                if (goods != null) {
                    li.goodsPrice = goods.goods_price
                }
                li.dmkCount = audio.dmk_count
                li.source = audio
                items.add(li)
            }
        } else {
            items = ArrayList<AudioItem?>()
        }
        // On the cache path, the cursor passed here is whatever PageCache returned and may be
        // unset.
        PageState.update(viewModel.eventQueue, resp.getData().page, items)
        viewModel.stateFlow.emit(Resource.success(viewModel.eventQueue))
    } else {
        // The error carries the response code and a message resolved by DaddyHelper, and
        // eventQueue is left unchanged.
        viewModel.stateFlow.emit(Resource.error(resp.getCode(), DaddyHelper.resolveErrorMessage(resp, null), null))
    }
    // Clearing the flag on the shared param object sends the next call with that object down the
    // network path.
    if (param.fromCache) {
        param.fromCache = false
    }
}
