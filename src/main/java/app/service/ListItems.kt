package app.service

import app.model.ActivityLogItem
import app.util.ObjUtil
import app.vo.PositionedContent

/**
 * The child's experience log entries as list rows (ItemListAdapter): entries of types outside
 * types are left out. Name, cover and text come from the comment, the achievement or the record
 * the entry carries; the rating becomes the stars (position), the day the header (tag) and the
 * route the row's link (extra).
 */
fun List<ActivityLogItem>.toListItems(types: List<Int>): List<Any?> = mapNotNull { item ->
    val type = ObjUtil.detailTypeOf(item.obj_type)
    if (type !in types) return@mapNotNull null
    PositionedContent().apply {
        itemId = item.id ?: ""
        itemType = type
        tag = item.stat_date ?: ""
        extra = item.route_url
        val comment = item.comment_info
        val achievement = item.achievement_info
        val record = item.record_info
        when {
            comment != null -> {
                name = comment.name ?: ""
                remark = comment.img ?: ""
                value = comment.content
                position = comment.rate
            }
            achievement != null -> {
                name = achievement.name ?: ""
                remark = achievement.img ?: ""
                value = achievement.intro
            }
            record != null -> {
                name = record.name ?: ""
                remark = record.img ?: ""
                value = record.intro
            }
        }
    }
}
