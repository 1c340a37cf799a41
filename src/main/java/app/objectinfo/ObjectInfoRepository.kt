/*
 * Fetches object statistics and object details over HTTP and turns them into report view objects.
 * fetchObjectStatis calls only the statistics endpoint. fetchObjectDetail calls the detail
 * endpoint and then the statistics endpoint, one after the other, on Dispatchers.Default. It fills
 * a Report, GameReport or ReportBase from the detail and attaches the statistics. Both paths pass
 * the statistics through the shared companion function toChartModel, which flattens age
 * percentages, participant count and per-question option percentages into a BigDataVO.
 */
package app.objectinfo

import android.graphics.Color
import app.util.ObjUtil as ClickGuard
import resource.Resource
import api.ApiConfig
import app.model.ItemDetailResponse
import app.model.SurveyStats
import app.vo.BigDataVO
import app.vo.GameReport
import app.vo.Report
import app.vo.ReportBase
import app.vo.SeriesItem
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.HttpRequest
import network.KRequester
import kotlin.math.min

class ObjectInfoRepository {
    /**
     * 加载对象互动数据
     */
    suspend fun fetchObjectStatis(type: Int, objId: String): Resource<BigDataVO> {
        // The numeric type is converted only for the obj_type query value; toChartModel still
        // receives the raw type as docType.
        val objType = ClickGuard.toKey(type)

        // obj_id and obj_type go into the query; the same statistics request is built again inside
        // fetchObjectDetail.
        val request = HttpRequest(ApiConfig.url("inner4/experience/statis/object:info"), null)
        request.addObjectParam(objId, "obj_id")
        request.addObjectParam(objType, "obj_type")
        request.handler = ApiConfig.defaultHandler

        val result = KRequester.get<SurveyStats>(
            request,
            object : TypeToken<ResponseResult<SurveyStats>>() {}.type
        ) as ResponseResult<SurveyStats>
        if (result.isSuccess) {
            val data = result.data

            return Resource.success(toChartModel(data, type))
        }

        // A failed result still carries a chart model built from whatever data came back, because
        // toChartModel accepts null and then yields zeros and empty lists.
        return Resource.error(result.code, result.errorMessage, toChartModel(result.data, type))
    }

    /**
     * 加载对象详情
     */
    suspend fun fetchObjectDetail(type: Int, objId: String): Resource<Any?> {
        // Both results are vars declared outside the withContext block so they can be assigned
        // inside it and read after it returns; the two requests run sequentially, not in parallel.
        var detailData: ResponseResult<ItemDetailResponse>? = null
        var statisData: ResponseResult<SurveyStats>? = null

        // 加载详情数据
        withContext(Dispatchers.Default) {
            // load Detail
            run {
                val request =
                    HttpRequest(ApiConfig.url("inner3/app/objects/$objId/info"), null)
                request.handler = ApiConfig.defaultHandler

                detailData = KRequester.get<ItemDetailResponse>(
                    request,
                    object : TypeToken<ResponseResult<ItemDetailResponse>>() {}.type
                ) as ResponseResult<ItemDetailResponse>
            }

            // load statis
            run {
                val request =
                    HttpRequest(ApiConfig.url("inner4/experience/statis/object:info"), null)
                request.addObjectParam(objId, "obj_id")
                request.addObjectParam(ClickGuard.toKey(type), "obj_type")
                request.handler = ApiConfig.defaultHandler

                statisData = KRequester.get<SurveyStats>(
                    request,
                    object : TypeToken<ResponseResult<SurveyStats>>() {}.type
                ) as ResponseResult<SurveyStats>
            }
        }

        // detailData
        val detail = detailData
        // A missing or unsuccessful detail response ends the method with its code, or -1 when
        // there was no response at all, and the statistics response is then ignored.
        if (detail == null || !detail.isSuccess) {
            val code = detail?.code ?: -1
            return Resource.error(code, detail?.errorMessage, null)
        }
        // A successful response with no body, or with no info object, returns success with null,
        // so callers must handle Resource.success(null).
        val info = detail.data ?: return Resource.success(null)
        if (info.info == null) {
            return Resource.success(null)
        }

        // Detail
        val r = when (info.info?.type) {
            "book" -> {
                info.info?.book_info?.is_general
                Report()
            }

            "game" -> {
                info.info?.game_info?.class_img
                GameReport()
            }

            else -> {
                // Any type string other than "book" or "game", including null, falls back to
                // ReportBase; all three are filled through the same properties below.
                ReportBase()
            }
        }

        info.info?.apply {
            id;
            // The value from ClickGuard.detailTypeOf is stored in maxCount, and every later choice
            // keys off it rather than off the type string: subtitle, the extra list, the cover
            // ratio and the docType passed to toChartModel.
            r.maxCount = ClickGuard.detailTypeOf(this.type)
            r.title = name;
            r.url = img;
            bg_img;
            // With maxCount 11, tags [a, b] and first artist X, the subtitle becomes "X / a / b".
            // The joined-list cases fall back to an empty string, the intro cases may stay null,
            // and unknown values give null.
            r.subtitle = when (r.maxCount) {
                2 -> info.info?.book_info?.writer ?: ""
                3 -> info.info?.game_info?.tags?.joinToString(" / ") ?: ""
                1 -> info.info?.movie_info?.tags?.joinToString(" / ") ?: ""
                // apply keeps the address as the subtitle while also copying the spot level into
                // label.
                4 ->
                    info.info?.spot_info?.address.apply { r.label = info.info?.spot_info?.level }

                11 -> {
                    val tags = info.info?.music_info?.tags?.toMutableList() ?: mutableListOf()
                    info.info?.music_info?.artist_list?.firstOrNull()?.let { tags.add(0, it) }
                    tags.joinToString(" / ")
                }

                10 -> info.info?.pet_info?.intro
                5 -> info.info?.toy_info?.intro
                7 -> info.info?.team_info?.intro
                8 -> info.info?.idol_info?.intro
                else -> null
            }

            val audioUrl = info.info?.intro_url
            if (!audioUrl.isNullOrEmpty()) {
                info.info?.intro_url
            }
            r.color = info.info?.intro_html;
            // visible falls back to false when user_state or is_record is missing.
            r.visible = info.user_state?.is_record ?: false
            info.user_state?.is_favorite
            when (r.maxCount) {
                2 -> info.info?.book_info?.type?.let {
                    if (it.isNotEmpty()) {
                        mutableListOf(it)
                    }
                }

                3 -> info.info?.game_info?.platform
                1 -> info.info?.movie_info?.type?.let {
                    if (it.isNotEmpty()) {
                        mutableListOf(it)
                    }
                }
            }
            if (r.maxCount == 11) {
                info.info?.music_info?.track_list
            }

            // 封面比例
            r.timeRange = when (r.maxCount) {
                // Values 3, 4, 5, 7, 8, 9, 10 and 11 get a square "1:1" cover; every other value,
                // including 1 and 2, gets "9:13".
                3,
                4,
                5,
                7,
                8,
                9,
                10,
                11 -> "1:1"

                else -> "9:13"
            }
        }

        // bigdata
        r.bigData = toChartModel(statisData?.data, r.maxCount)

        // The statistics are attached even if that request failed or returned no body, since
        // toChartModel turns null into an empty model. Here maxCount is the docType, unlike
        // fetchObjectStatis, which passes the raw type.
        return Resource.success(r)
    }

    companion object {
        /**
         * Two colors are parsed once, on first use. Question series take them in turn by index, so
         * series 0, 2 and 4 share the first and 1 and 3 share the second.
         */
        private val ChartColors by lazy {
            intArrayOf(
                Color.parseColor("#fffeDC42"),
                Color.parseColor("#ff76DBA1"),
            )
        }

        /**
         * 将数据又结构处理成可用于小报告的数据
         */
        fun toChartModel(dataObj: SurveyStats?, docType: Int): BigDataVO {
            // list of percent
            var listOfPercent: List<Pair<String, Float>> = listOf()
            // Age entries missing either label or percent are dropped; without age data the list
            // stays empty.
            dataObj?.byAge?.apply {
                age_list?.let { items ->
                    listOfPercent = items.mapNotNull { item ->
                        val label = item.age_label
                        val percent = item.percent
                        if (label != null && percent != null) Pair(label, percent) else null
                    }
                }
            }

            // meRatio
            val meRatio = dataObj?.byAge?.mine ?: 0f

            // sizeInvolved
            val sizeInvolved = dataObj?.count?.toInt() ?: 0

            // series3
            var series3: List<SeriesItem> = listOf()
            // Each question becomes at most one SeriesItem. Questions without content, without
            // options, or where no option has a count above zero are dropped, but the index i
            // still counts them, so colors follow the original question position.
            run {
                dataObj?.byQuestion?.let { outerItems ->
                    series3 = outerItems.mapIndexedNotNull { i, data ->
                        var seriesItem: SeriesItem? = null

                        // 选项
                        val options = data.optionList

                        // 选中有数据的选项
                        val firstAvaOption = options?.firstOrNull { (it.count ?: 0) > 0 }
                        if (firstAvaOption != null) {
                            val title = data.content
                            if (title != null) {
                                val options1 = data.optionList
                                if (options1 != null) {
                                    // options
                                    val items = options1.mapNotNull { option ->
                                        val v1 = option.option_value
                                        val v2 = option.percent
                                        if (v1 != null && v2 != null) {
                                            // percent is a fraction, so 0.456 shows as "45%",
                                            // because toInt truncates rather than rounds.
                                            val percentStr = "${(v2 * 100).toInt()}%"
                                            Triple(v1, percentStr, v2)
                                        } else null
                                    }

                                    // 按百分比从大到小排序
                                    val sortedItems = items.sortedByDescending { it.third }

                                    // 只取3个
                                    val truncatedItems =
                                        sortedItems.subList(0, min(sortedItems.size, 3))

                                    // Options are sorted by percent, highest first, and capped at
                                    // three; percents 0.1, 0.5, 0.3 and 0.2 keep 0.5, 0.3 and 0.2.
                                    seriesItem =
                                        SeriesItem(
                                            ChartColors[i % ChartColors.size],
                                            title,
                                            truncatedItems
                                        )
                                }
                            }
                        }

                        seriesItem
                    }
                }
            }

            // A missing comment rate, mine ratio or count defaults to 0, so a null dataObj
            // produces a BigDataVO of zeros and empty lists.
            return BigDataVO(
                docType,
                dataObj?.byComment?.rate ?: 0f,
                listOfPercent,
                meRatio,
                sizeInvolved,
                series3
            )
        }
    }
}
