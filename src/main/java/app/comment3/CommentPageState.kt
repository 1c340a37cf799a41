package app.comment3

import audio.cache.TrackKey
import paging.PageState

/**
 * Paging state of the comment list: ten comments a page, the token of the next page and the
 * total count the server reports.
 */
class CommentPageState(pageToken: String?) : PageState<TrackKey>(10) {
    /** Total number of comments, as last reported. */
    var count: Int = 0

    val pageSize: Int
        get() = limit

    init {
        this.pageToken = pageToken
    }

    fun update(nextToken: String?, page: List<TrackKey>) {
        PageState.update(this, nextToken, page)
    }
}
