/*
 * Loads one page of pet dress items, ten at a time, using the view model's shared pageToken as the
 * cursor. Each returned item is copied field by field into a PlayRecord. The token from the
 * response is then stored for the next call. The page goes out as Pair(list, isRefresh) on
 * clothingListMutable. Calling with pageToken null or empty restarts from the first page, and the
 * consumer uses isRefresh to replace rather than append.
 */
package daddy

import app.daddy.support.DaddyHelper
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester
import app.model3.PlayRecord
import app.game.model.PropListResponse
import resource.Resource

suspend fun DaddyViewModel.loadDaddyPetClothingList() {

    val http = HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/resource/pet/dress"), null)
    http.bindQueryParam(10, "limit")
    // A null cursor is sent as an empty page_token, which the code treats as the first page.
    http.bindQueryParam(pageToken ?: "", "page_token")
    http.handler = JwtHolder.instance

    val responseResult = KRequester.request<PropListResponse>(http)
    if (responseResult.isSuccess()) {

        // This must be read before pageToken is overwritten below; afterwards it would reflect the
        // next page instead.
        val isRefresh = pageToken.isNullOrEmpty()
        // 加载成功，更新状态
        var list: ArrayList<PlayRecord>? = null
        // An empty or missing list leaves list null, so the emitted pair is (null, isRefresh)
        // rather than an empty list.
        val items = responseResult.data?.list
        if (!items.isNullOrEmpty()) {
            list = arrayListOf()
            // Item fields land in PlayRecord fields of unrelated names, so whoever reads
            // clothingList must use this same mapping. For example, the item's name is read back
            // from storyName.
            for (item in items) {
                val record = PlayRecord();
                record.id = item.id
                record.storyName = item.name
                record.chapterName = item.icon
                record.coverUrl = item.use_rule_desc
                record.author = item.use_rule_detail
                record.key = item.animation_url
                record.extraInfo = item.audio_url
                record.position = item.bk
                record.storyId = item.need_vip
                record.chapterId = item.is_can_use
                record.status = item.exchange_type
                record.syncTime = item.exchange_route_url

                list.add(record)
            }

        }

        // On failure this line is skipped, so the old cursor stays and a retry asks for the same
        // page.
        pageToken = responseResult.data?.page
        clothingListMutable.emit(
            Resource.success(
                Pair<ArrayList<PlayRecord>?, Boolean>(
                    list,
                    isRefresh
                )
            )
        )
    } else {
        // 加载失败，更新错误状态

        clothingListMutable.emit(
            Resource.error(
                responseResult.code, DaddyHelper.resolveErrorMessage(responseResult), null
            )
        )
    }
}
