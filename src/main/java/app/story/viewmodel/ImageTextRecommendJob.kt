/*
 * Fetches one picture-text item and turns it into an ImageTextInfo for ImageTextInfoViewModel,
 * published on stateFlow. The content id forms the last path segment of the request URL, and the
 * response is parsed with a Gson TypeToken. The returned pictures are filtered by style and copied
 * into ImageTextPic objects, which ContentHelper.setPictures attaches to the state. An audio URL
 * and a share route are added only when they are present and non-empty.
 */
package app.story.viewmodel

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import helper.ContentHelper
import jwt.JwtHolder
import app.story.model.ShareResponse
import story.repository.StoryRepository
import network.HttpRequest
import network.KRequester
import app.daddy.support.DaddyHelper
import resource.Resource
import vo.ImageTextInfo
import vo.ImageTextPic

/**
 * 加载图文内容，加载中、结果或错误都通过 stateFlow 发出；contentId 为空时只发出加载中。
 */
internal suspend fun ImageTextInfoViewModel.loadImageTextRecommend(contentId: String?) {
    stateFlow.emit(Resource.loading(null))

    val repo = StoryRepository()
    // No request can be built without an id, because the id is part of the URL path.
    if (contentId == null) {
        return
    }

    val url = JwtHolder.host.api("inside/api/v1/inner/pictext/${contentId}")
    HttpRequest(url, null).let { req ->
        req.handler = JwtHolder.instance
        val res: ResponseResult<ShareResponse> = KRequester.get(req, object: TypeToken<ResponseResult<ShareResponse>>() {}.type)
        if (res.isSuccess()) {
            val state = ImageTextInfo()
            // imageList stays empty when data or pic_list is null, so setPictures still runs, but
            // with an empty list.
            val imageList = mutableListOf<ImageTextPic>()

            val data = res.getData().data
            data?.pic_list?.let { pics ->
                for (item in pics) {
                    // 只保留 style 为 1、2、3 的图片
                    if (item.style != 1 && item.style != 2 && item.style != 3) {
                        continue
                    }

                    val shareImage = ImageTextPic()
                    shareImage.name = item.name
                    shareImage.icon = item.icon
                    shareImage.url = item.url
                    shareImage.style = item.style
                    shareImage.type = item.type
                    shareImage.width = item.width
                    shareImage.height = item.height
                    shareImage.id = item.id
                    imageList.add(shareImage)
                }
            }
            ContentHelper.setPictures(state, null, imageList)

            // Null or empty strings are skipped, so audioUrl and route keep whatever values a new
            // ImageTextInfo starts with.
            data?.audio_url?.let {
                if (it.isNotEmpty()) state.audioUrl = it
            }
            data?.share_config?.route?.let {
                if (it.isNotEmpty()) state.route = it
            }

            // Success is emitted even when the response body's data is null; in that case the
            // state holds only an empty picture list.
            stateFlow.emit(Resource.success(state))
        } else {
            stateFlow.emit(Resource.error(res.getCode(), DaddyHelper.resolveErrorMessage(res), null))
        }
    }
}
