package remote

import api.ApiConfig
import app.model.PagedList
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import network.HttpRequest
import network.KRequester

/**
 * The experience service of the time machine (inner4/experience): the home page's type summaries
 * and the child's own experience lists. EntityFactory builds one per use.
 */
class ExperienceEntity {

    /** The home page for a child of the given age, summarising the types whose keys are in needs. */
    suspend fun homeData(age: Int, needs: List<String>): ResponseResult<HomeData> {
        val request = HttpRequest(ApiConfig.url("inner4/experience/homepage:info"), null)
        request.addIntParam(age, "age")
        request.addObjectParam(needs.joinToString(","), "need")
        request.handler = ApiConfig.defaultHandler
        return KRequester.get(request, object : TypeToken<ResponseResult<HomeData>>() {}.type)
    }

    /** One page of the child's records of one object type (objId is the numeric type). */
    suspend fun listExperienceByRecord(limit: Int, objId: Int, objType: String, pageToken: String?): ResponseResult<PagedList> {
        val request = HttpRequest(ApiConfig.url("inner4/experience/log:listByRecord"), null)
        request.addIntParam(limit, "limit")
        request.addIntParam(objId, "obj_id")
        request.addObjectParam(objType, "obj_type")
        if (pageToken != null) {
            request.addObjectParam(pageToken, "page_token")
        }
        request.handler = ApiConfig.defaultHandler
        return KRequester.get(request, object : TypeToken<ResponseResult<PagedList>>() {}.type)
    }

    /** One page of the child's comments on objects of one type. */
    suspend fun listExperience(objType: String, limit: Int, pageToken: String?): ResponseResult<PagedList> {
        val request = HttpRequest(ApiConfig.url("inner4/experience/log:listByComment"), null)
        request.addObjectParam(objType, "obj_type")
        request.addIntParam(limit, "limit")
        if (pageToken != null) {
            request.addObjectParam(pageToken, "page_token")
        }
        request.handler = ApiConfig.defaultHandler
        return KRequester.get(request, object : TypeToken<ResponseResult<PagedList>>() {}.type)
    }

    /** The time machine's home page: background, summary text and one entry per type. */
    class HomeData {
        var bg_img: String? = null
        var summary_text: String? = null
        var items: List<TypeItem>? = null
    }

    /** One type on the home page: its name, key, count, route, tile style and top objects. */
    class TypeItem {
        var name: String? = null
        var type: String? = null
        var count: Int = 0
        var router_url: String? = null
        var style: String? = null
        var list: List<Recommend>? = null
    }

    /** One object shown under a type. */
    class Recommend {
        var id: String? = null
        var type: String? = null
        var name: String? = null
        var intro: String? = null
        var img: String? = null
        var router_url: String? = null
    }
}
