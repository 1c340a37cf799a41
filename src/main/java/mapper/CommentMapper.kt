package mapper

import app.comment.CommentItem
import audio.cache.TrackKey

/**
 * A comment as the row the comment screens show: comment id as trackId, the user's id as extra,
 * avatar as sourceUrl, headwear as quality and the rate as bitrate.
 */
fun CommentItem.toUiItem(): TrackKey {
    val item = TrackKey()
    item.trackId = commentId
    item.extra = user?.userId
    item.sourceUrl = user?.avatar
    item.quality = user?.headwear
    item.bitrate = rate ?: 0
    return item
}
