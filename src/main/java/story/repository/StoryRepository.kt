/*
 * Builds and sends the story screens' requests through KRequester, against the JwtHolder host, or
 * the InnerHost host for checkWork. getRecommendList and loadConfig also keep their responses in a
 * database table of string-keyed entries stamped with SystemClock.elapsedRealtime. They reuse an
 * entry while it is younger than cacheTtlMs. The other requests always go to the network and
 * return the raw ResponseResult. Instance methods such as fetchFavorites and fetchAudio forward to
 * companion functions, so callers can use either form.
 */
package story.repository

import android.os.SystemClock
import android.text.TextUtils
import api.ApiConfig as InnerHost
import cache.DataCache as AppLog
import app.model5.TimedEntry
import app.model6.ActionResult
import app.story.model.AudioDetail
import app.story.model.HistoryPage
import app.recommend.level.RecommendLevel
import app.story.model.ModuleResponse.ModuleList
import app.story.model.ModuleResponse
import app.story.model.PetConfig
import app.story.types.AnyResultType
import service.ApiService
import app.story.types.AudioDetailType
import app.story.types.FavoriteListType
import app.story.types.HomepageNavType
import app.story.types.PreloadConfigType
import app.story.types.WorkCheckType
import app.sync.records.SyncScopeUtils
import com.evmeria.android.ilisten.watch.BuildConfig
import com.evmeria.android.ilisten.watch.db.AppDbManager
import com.seldatra.android.common.util.GsonUtils
import com.seldatra.android.network.ResponseResult
import jwt.JwtHolder
import kotlinx.coroutines.Dispatchers
import network.HttpRequest
import network.KRequester
import kotlinx.coroutines.launch

class StoryRepository {

    /**
     * These are comma-separated values for include_fields. The variants differ only in whether
     * goods is present and where it sits in the list.
     */
    val audioListFieldsWithGoodsFirst =
        "id,audio_id,audio_name,audio_intro,dmk_count,audio_icon,goods,audio_icon_original,in_status,vip_is_free"
    val audioListFieldsWithoutGoods =
        "id,audio_id,audio_name,audio_intro,dmk_count,audio_icon,audio_icon_original,in_status,vip_is_free"
    val audioListFieldsGoodsMiddle =
        "id,audio_id,audio_name,audio_intro,dmk_count,goods,audio_icon,audio_icon_original,in_status,vip_is_free"
    val audioDetailFieldsGoodsFirst =
        "audio.id,audio.audio_id,audio.audio_name,audio.dmk_count,audio.audio_intro,audio.goods,audio.audio_icon,audio.audio_icon_original,audio.in_status,audio.vip_is_free"
    val audioDetailFieldsGoodsMiddle =
        "audio.id,audio.audio_id,audio.audio_name,audio.dmk_count,audio.goods,audio.audio_intro,audio.audio_icon,audio.audio_icon_original,audio.in_status,audio.vip_is_free"
    val pageSize = 10

    /**
     * This is how long a cached entry stays fresh: 5000 ms in debug builds, otherwise 5 * 60 *
     * 1000 = 300000 ms.
     */
    private val cacheTtlMs by lazy {
        if (TextUtils.equals(BuildConfig.BUILD_TYPE, "debug")) 5000L else 5 * 60 * 1000L
    }
    val apiService by lazy { ApiService() }
    private val cacheDao by lazy { AppDbManager.getInstance().goodsDao }

    suspend fun getRecommendList(age: RecommendLevel): ModuleResponse? {
        // Each recommend level gets its own cache entry, so changing the age does not reuse
        // another age's modules.
        val cacheKey = age.toKey()

        val cacheEntry = cacheDao.getCache(cacheKey)

        var result: ModuleResponse? = null
        // 走缓存过期逻辑
        val validCache =
            cacheEntry != null
                    && cacheEntry.lastUpdateTime <= SystemClock.elapsedRealtime()
                    && SystemClock.elapsedRealtime() - cacheEntry.lastUpdateTime <= cacheTtlMs

        // An entry counts only if its stamp is not later than now and at most cacheTtlMs old. The
        // first check matters because elapsedRealtime restarts at boot. For example, an entry
        // stamped at 10000 ms and checked at 400000 ms in release is 390000 ms old, which is over
        // 300000, so the request is sent.
        if (!validCache) {
            val request = HttpRequest(
                JwtHolder.guard.api("inside/api/v1/inner/homepage/new"),
                handler = JwtHolder.instance
            )
                .addIntParam("age", age.level)
                .addStringParam("position", "homepage")

            val response = KRequester.get(request, HomepageNavType)

            // On failure, result stays null and the cached entry, even an expired one, is used
            // below.
            if (response.isSuccess()) {
                result = response.getData()
                // The cache write runs in its own IO scope and is not awaited, so this method can
                // return before the entry is stored. It reads the entry again instead of reusing
                // cacheEntry.
                SyncScopeUtils.createScope(Dispatchers.IO).launch {
                    val cache = cacheDao.getCache(cacheKey)
                    val entry = if (cache == null) {
                        TimedEntry(key = cacheKey, value = GsonUtils.toJson2(response.getData()))
                    } else {
                        cache.value = GsonUtils.toJson2(response.getData())
                        cache.lastUpdateTime = SystemClock.elapsedRealtime()
                        cache
                    }
                    cacheDao.insertCaches(entry)

                    val moduleList = response.getData().list
                    if (moduleList != null) {
                        // 记录首页数据，模块最多保留前 3 个
                        val homePage = ModuleResponse().apply {
                            list = ModuleList().apply {
                                id = moduleList.id
                                name = moduleList.name
                                // This keeps a sub-list of the first min(3, size) modules. With 5
                                // modules it keeps indices 0 to 2; with 2 it keeps both.
                                module = moduleList.module?.let { it.subList(0, minOf(3, it.size)) }
                                version = moduleList.version
                            }
                        }
                        // Only the trimmed copy goes to AppLog. The full response is what was
                        // cached above.
                        AppLog.log("HomePageData", GsonUtils.toJson2(homePage))
                    }
                }
            }
        }

        // With no fresh result, the cached JSON is parsed instead. When no entry exists, null is
        // what gets passed to fromJson2.
        result = result ?: GsonUtils.fromJson2(
            cacheEntry?.value,
            ModuleResponse::class.java
        )

        return result
    }

    /**
     * This is a HEAD request, so only the result's success counts. Any non-success result reads as
     * not a favorite.
     */
    suspend fun isFavorite(id: String): Boolean {
        val request = HttpRequest(
            JwtHolder.guard.api("inside/api/v1/inner/favorite/$id"), handler = JwtHolder.instance
        )
        return KRequester.head(request, AnyResultType).isSuccess()
    }

    /**
     * This uses the same freshness rule as getRecommendList under the fixed key "config". A fresh
     * entry is returned without any request.
     */
    suspend fun loadConfig(): PetConfig? {
        val entry = cacheDao.getCache("config")
        if (entry != null
            && entry.lastUpdateTime <= SystemClock.elapsedRealtime()
            && (SystemClock.elapsedRealtime() - entry.lastUpdateTime <= cacheTtlMs)
        ) {
            return GsonUtils.fromJson2(entry.value, PetConfig::class.java)
        }

        val request = HttpRequest(
            JwtHolder.guard.api("inside/api/v1/inner/preload"),
            handler = JwtHolder.instance
        )

        val response = KRequester.get(request, PreloadConfigType)
        if (response.isSuccess()) {
            // Unlike getRecommendList, this write finishes before the data is returned.
            val cache = cacheDao.getCache("config").let {
                if (it == null) {
                    TimedEntry(key = "config", value = GsonUtils.toJson2(response.getData()))
                } else {
                    it.value = GsonUtils.toJson2(response.getData())
                    it.lastUpdateTime = SystemClock.elapsedRealtime()
                    it
                }
            }
            cacheDao.insertCaches(cache)
            return response.getData()
        }
        // An expired entry is not used as a fallback here; a failed request gives null.
        return null
    }

    // 推荐模块（首页或搜索页，按 position），不走缓存
    suspend fun getHomepageNew(age: Int, position: String): ResponseResult<ModuleResponse> {
        val request = HttpRequest(
            JwtHolder.guard.api("inside/api/v1/inner/homepage/new"),
            handler = JwtHolder.instance
        )
            .addIntParam("age", age)
            .addStringParam("position", position)
        return KRequester.get(request, HomepageNavType)
    }

    // 关键词搜索音频，分页
    suspend fun searchByKeyword(
        keyword: String,
        includeFields: String,
        limit: Int,
        pageToken: String?,
        vipIsFree: Boolean?,
        showDmk: Boolean
    ): ResponseResult<HistoryPage> {
        // vip_is_free is sent only when given.
        val request = HttpRequest(
            JwtHolder.guard.api("inside/api/v1/inner/search/audio"),
            handler = JwtHolder.instance
        )
            .addStringParam("keyword", keyword)
            .addIntParam("limit", limit)
            .addStringParam("page_token", pageToken)
            .addStringParam("include_fields", includeFields)
            .apply { if (vipIsFree != null) addBooleanParam("vip_is_free", vipIsFree) }
            .addBooleanParam("show_dmk", showDmk)
        // The response is parsed with FavoriteListType, the same type fetchFavorites uses, and
        // yields a HistoryPage.
        return KRequester.get(request, FavoriteListType)
    }

    /** The home page's modules for the child's age, or null when the request fails (no cache). */
    suspend fun loadHomePage(): ModuleResponse? =
        getHomepageNew(profile.ClickGuard.age, "homepage").let { if (it.isSuccess()) it.getData() else null }

    /** The companion's requests, also called on an instance (repo.fetchFavorites(...)). */
    suspend fun fetchFavorites(limit: Int, userId: Int?, pageToken: String?) =
        Companion.fetchFavorites(limit, userId, pageToken)

    /**
     * This sends exactly the same companion request as fetchFavorites.
     */
    suspend fun loadFavoriteListData(limit: Int, userId: Int?, pageToken: String?) =
        Companion.fetchFavorites(limit, userId, pageToken)

    suspend fun checkWork(workId: Int, workType: String) = Companion.checkWork(workId, workType)

    suspend fun fetchAudio(audioId: Int) = Companion.fetchAudio(audioId)

    /**
     * These functions use no instance state, so they can be called without creating a repository.
     */
    companion object {
        // 获取收藏列表
        suspend fun fetchFavorites(limit: Int, userId: Int?, pageToken: String?): ResponseResult<HistoryPage> {
            // user_id is added only when userId is not null. include_fields is fixed to audio
            // fields with goods first, and show_dmk is always true.
            val request = HttpRequest(
                JwtHolder.guard.api("inside/api/v1/inner/favorite"),
                handler = JwtHolder.instance
            )
                .apply { if (userId != null) addIntParam("user_id", userId) }
                .addIntParam("limit", limit)
                .addStringParam("page_token", pageToken)
                .addStringParam(
                    "include_fields",
                    "audio.goods,audio.id,audio.dmk_count,audio.audio_id,audio.audio_name,audio.audio_intro,audio.audio_icon,audio.audio_icon_original,audio.in_status,audio.vip_is_free"
                )
                .addStringParam("exclude_fields", null)
                .addBooleanParam("show_dmk", true)
            return KRequester.get(request, FavoriteListType)
        }


        // 检查work
        suspend fun checkWork(workId: Int, workType: String): ResponseResult<ActionResult> {
            // This is the only request here that is a POST sent through the InnerHost host and
            // handler.
            val request = HttpRequest(
                InnerHost.guard.api("inner4/ilisten/work:check"),
                handler = InnerHost.instance
            )
                .addStringParam("work_type", workType)
                .addIntParam("work_id", workId)
            return KRequester.post(request, WorkCheckType)
        }

        // 音频详情
        suspend fun fetchAudio(audioId: Int): ResponseResult<AudioDetail> {
            // audio_quality is always 0 and include_fields is always the empty string.
            val request = HttpRequest(
                JwtHolder.guard.api(
                    "inside/api/v1/inner/audio/$audioId"
                ), handler = JwtHolder.instance
            )
                .addIntParam("audio_quality", 0)
                .addStringParam("include_fields", "")
                .addBooleanParam("show_dmk", true)
            return KRequester.get(request, AudioDetailType)
        }
    }
}
