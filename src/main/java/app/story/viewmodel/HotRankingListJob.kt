/*
 * Fetches the hot ranking list for a HotRankingViewModel and reports the progress and outcome on
 * mutableRanking. The optional filters are sent as request parameters only when they are non-null.
 * The response is parsed with a Gson TypeToken, and each entry is copied into a RankingItem, with
 * name becoming title and img becoming iconUrl.
 */
package app.story.viewmodel

import api.ApiConfig
import app.model6.ThemeListResponse
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import story.repository.StoryRepository
import network.HttpRequest
import network.KRequester
import app.daddy.support.DaddyHelper
import resource.Resource
import app.bean.RankingItem

/**
 * 加载热门排行榜，加载中、结果或错误都通过 mutableRanking 发出。
 */
internal suspend fun HotRankingViewModel.loadHotRankingList(parentType: String?, rankingType: String?) {
    // Loading is emitted before any network work, so collectors can show progress while the
    // request runs.
    mutableRanking.emit(Resource.loading(null))

    val repo = StoryRepository()
    HttpRequest(ApiConfig.host.api("inner4/ilisten/rankinglist:list"), null).let { req ->
        req.handler = ApiConfig.instance
        if (parentType != null) {
            req.addObjectParam(parentType, "parent_type")
        }
        if (rankingType != null) {
            req.addObjectParam(rankingType, "rankinglist_type")
        }
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseResult<ThemeListResponse> at runtime, so the parser can build the nested
        // response type.
        val res: ResponseResult<ThemeListResponse> = KRequester.get(req, object: TypeToken<ResponseResult<ThemeListResponse>>() {}.type)
        if (res.isSuccess()) {
            // A null list yields null data, so success is emitted with null items; the safe cast
            // also gives null rather than throwing if the mapped list is not an ArrayList.
            val data = res.getData().list?.map {
                var ret = RankingItem()
                ret.id = it.id
                ret.type = it.type
                ret.title = it.name
                ret.iconUrl = it.img
                ret.workType = it.work_type
                ret
            } as? ArrayList<RankingItem>
            mutableRanking.emit(Resource.success(data))
        } else {
            // The error carries the server code plus a message resolved by DaddyHelper, and no
            // data.
            mutableRanking.emit(Resource.error(res.getCode(), DaddyHelper.resolveErrorMessage(res), null))
        }
    }
}
