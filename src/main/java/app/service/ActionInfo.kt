package app.service

import app.comment.CommentItem
import app.model.ContentItem
import app.util.ObjUtil
import audio.cache.TrackKey
import mapper.toUiItem

/** An action record on an object as an experience row (ObjUtil.toActionVO). */
fun ContentItem.toActionInfo(): TrackKey = ObjUtil.toActionVO(this)

/** A comment as a comment row: the same row the comment screens make (toUiItem). */
fun CommentItem.toCommentInfo(): TrackKey = toUiItem()
