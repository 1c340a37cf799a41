/*
 * Sends one homepage_show event for each position the shared repository returns as pending in the
 * given range, taking the item at that index from a snapshot of the adapter's list, then marks
 * those positions reported under the "search" key. It reads the activity's repository, mAdapter
 * and tag, so mAdapter must already be set, and it runs on whatever thread calls invokeSuspend.
 */
package com.evmeria.android.ilisten.watch.search

import category.CategoryItem
import analytics.EventBuilder
import logging.Logger
import java.util.ArrayList

/**
 * 曝光上报
 */
class ExposureReportCoroutine(
    var activity: SearchStartActivity,
    val firstPosition: Int,
    val lastPosition: Int
    ) {

    fun invokeSuspend() {
        // 获取曝光位置集合
        val list = activity.repository.get(firstPosition, lastPosition, "search")
        if (list.isEmpty()) {
            return
        }
        val items = ArrayList<CategoryItem?>();
        items.addAll(activity.mAdapter.differ.currentList)
        list.forEach { position ->
            val itemsSize = items.size
            // Out-of-range or null slots send nothing, e.g. position 12 with 10 items, but they
            // are still passed to update below.
            if (position >= 0 && position < itemsSize && !(items[position] == null)) {
                val item = items[position]
                if (item != null) {
                    val builder = EventBuilder(null, "homepage_show", "1")
                    builder.putString("event_type", "item")
                    builder.putString("position", "searchpage")
                    builder.putInt("homepage_id", item.homepageId)
                    builder.putString("homepage_version", item.homepageVersion.toString())
                    builder.putInt("module_id", item.moduleId)
                    builder.putInt("id", item.id)
                    builder.putInt("item_type", item.itemType)
                    builder.putInt("item_style", item.style)
                    builder.send(false)
                }
            }
        }
        items.clear()
        Logger.debug(activity.tag, "上传曝光数据position:$list")
        // 上传完毕后，更改状态
        activity.repository.update("search", list)
    }
}
