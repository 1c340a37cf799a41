/*
 * Loads three views of a work's comments: the current user's own comment, a paged comment list and
 * the rating distribution. Each loader launches a coroutine in viewModelScope, builds a GET
 * request with work_id and work_type, converts the response and emits a Resource into a private
 * mutable state exposed as a read-only flow. The list loader keeps its paging position in one
 * shared pager between calls, so a refresh must come before a first load. Submission results
 * arrive from CommentSubmitter through the public submit state.
 */
package app.comment3

import app.daddy.support.DaddyHelper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.comment.CommentPage
import app.comment.CommentWrapper
import app.comment.RecommendBlock
import app.comment.StarStats
import app.network.typetoken.RecommendBlockResultTypeToken
import app.network.typetoken.CommentPageResultTypeTokenPrimary
import app.network.typetoken.CommentWrapperResultTypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import app.sync.records.SyncScopeUtils
import audio.cache.TagCache
import audio.cache.TrackKey
import com.seldatra.android.network.ResponseResult
import api.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import mapper.toUiItem
import network.HttpRequest
import network.KRequester
import paging.PageState
import resource.Resource
import kotlinx.coroutines.launch

class CommentViewModel : ViewModel() {

    // 我自己的点评信息
    private val myCommentState = MutableStateFlow(Resource.loading(null as TrackKey?))
    /**
     * Starts as loading with null data until loadMyComment finishes.
     */
    val myCommentFlow = myCommentState.asStateFlow()

    // 点评发送结果
    val submitResultState = MutableStateFlow(Resource.loading(null as Any?))
    /**
     * The mutable state above is public so CommentSubmitter can emit into it; observers should use
     * this read-only view.
     */
    val submitResultFlow = submitResultState.asStateFlow()

    // 点评列表
    private val commentsListState = MutableStateFlow<Resource<PageState<TrackKey>>?>(null)
    /**
     * Null until the first list load, then loading on refresh, followed by success or error.
     */
    val commentsListFlow = commentsListState.asStateFlow()
    /**
     * One pager instance accumulates the position across pages and is itself wrapped in each
     * successful emission.
     */
    private val commentsPager = CommentPageState(null)

    // 点评统计信息
    private val commentInfoState = MutableStateFlow(Resource.loading(null as TagCache?))
    val commentInfoFlow = commentInfoState.asStateFlow()


    fun loadMyComment(
        workId: String?,
        contentType: String
    ) {
        // Runs on the IO dispatcher, unlike the other two loaders, which use the scope's default
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            val bodyType = if (contentType == "V") {
                "video"
            } else {
                "audio"
            }

            val request = HttpRequest(ApiConfig.buildUrl("inner4/ilisten/work/comment"), null)
            request.addQueryParam(workId, "work_id")
            request.addQueryParam(bodyType, "work_type")
            request.handler = ApiConfig.defaultHandler
            val resp = KRequester.get<CommentWrapper>(request, CommentWrapperResultTypeToken().type) as ResponseResult<CommentWrapper>
            if (resp.isSuccess) {
                val data = resp.data
                // A response without a comment still counts as success, with null data.
                myCommentState.emit(Resource.success(data.comment?.toUiItem()))
            } else {
                myCommentState.emit(Resource.error(resp.code, DaddyHelper.resolveErrorMessage(resp), null))
            }
        }
    }

    /**
     * With isRefresh the pager is reset and loading is emitted first; otherwise the request
     * continues from the token saved by the previous page.
     */
    fun loadCommentsList(
        workId: String?,
        contentType: String,
        isRefresh: Boolean
    ) {
        viewModelScope.launch {
            if (isRefresh) {
                commentsPager.reset()
                commentsListState.emit(Resource.loading(null))
            }
            // Read after any reset, so a refresh requests the first page.
            val limit = commentsPager.pageSize
            val token = commentsPager.pageToken
            val bodyType = if (contentType == "V") {
                "video"
            } else {
                "audio"
            }

            val request = HttpRequest(ApiConfig.buildUrl("inner4/ilisten/work/comment:list"), null)
            request.addQueryParam(workId, "work_id")
            request.addQueryParam(bodyType, "work_type")
            request.addIntParam(limit, "limit")
            request.addQueryParam(token, "page_token")
            request.handler = ApiConfig.defaultHandler
            val resp = KRequester.get<CommentPage>(request, CommentPageResultTypeTokenPrimary().type) as ResponseResult<CommentPage>
            if (resp.isSuccess) {
                val data = resp.data
                // A missing comment list becomes an empty page, but the returned token is still
                // stored.
                commentsPager.update(data.pageToken, data?.comments?.map { it.toUiItem() } ?: ArrayList())
                // Total defaults to 0 when the server omits it.
                commentsPager.count = data?.total ?: 0
                commentsListState.emit(Resource.success(commentsPager))
            } else {
                // On failure the pager is left unchanged, so a later non-refresh call retries the
                // same token.
                commentsListState.emit(Resource.error(resp.code, DaddyHelper.resolveErrorMessage(resp), null))
            }
        }
    }

    fun loadCommentInfo(
        workId: String?,
        contentType: String
    ) {
        viewModelScope.launch {
            val bodyType = if (contentType == "V") {
                "video"
            } else {
                "audio"
            }

            val request = HttpRequest(ApiConfig.buildUrl("inner4/ilisten/statistics/comment:info"), null)
            request.addQueryParam(workId, "work_id")
            request.addQueryParam(bodyType, "work_type")
            request.handler = ApiConfig.defaultHandler
            val resp = KRequester.get<RecommendBlock>(request, RecommendBlockResultTypeToken().type) as ResponseResult<RecommendBlock>
            if (resp.isSuccess) {
                val data: RecommendBlock = resp.data

                // 解析成  [TagCache]
                val cb = TagCache()
                var isGreaterThan0 = false
                // An empty list is turned into null, so empty and absent lists both skip the
                // counting below.
                val recommendList: List<StarStats>? = data.list?.ifEmpty { null }
                if (!recommendList.isNullOrEmpty()) {
                    val tc: MutableMap<String, Int> = cb.tagCounts
                    tc.clear()

                    for (i in recommendList) {
                        val stars = i.stars
                        // Entries without a star label are skipped.
                        if (stars.isNullOrEmpty()) {
                            continue
                        }
                        // Fractions become whole percents by truncation: 0.456 gives 45 and 0.004
                        // gives 0; a null percent counts as 0.
                        if (!isGreaterThan0 && ((i.percent ?: 0.0) * 100).toInt() > 0) {
                            isGreaterThan0 = true
                        }
                        // A repeated star label overwrites the earlier count.
                        tc[stars] = ((i.percent ?: 0.0) * 100).toInt()
                    }

                    // 全部为 0 时不展示
                    if (!isGreaterThan0) {
                        // For example, percents of 0.003 and 0.009 both truncate to 0, so the map
                        // is emptied.
                        tc.clear()
                    }
                }

                // The label is set whether or not any counts survived.
                cb.label = data.recommendImg

                commentInfoState.emit(Resource.success(cb))
            } else {
                commentInfoState.emit(Resource.error(resp.code, DaddyHelper.resolveErrorMessage(resp), null))
            }
        }
    }
}
