/*
 * Loads a circle-cropped avatar for a danmaku entry and, once it arrives, hands the entry to
 * DanmakuViewReadyAction. The entry's text is the id looked up in the activity's view model, and
 * its tag supplies the target size. The shared map `p.bitmaps` on the danmaku view is the only
 * state, and it is keyed by avatar URL. It is checked before the request and again in the
 * callback, so loads stop once the map reaches maxSize.
 */
package com.evmeria.android.ilisten.watch.danmaku

import android.graphics.Bitmap
import android.graphics.Point
import imageloader.ImageLoader
import imageloader.ImageRequest
import imageloader.LoadCallback
import avatar.AvatarTask as MyImageWare
import kotlinx.android.synthetic.main.activity_danmaku_list.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger
import master.flame.danmaku.danmaku.model.BaseDanmaku as DanmakuCacheEntry

class ViewCachePrepareCoroutine(private val danmakuItem: DanmakuCacheEntry?, private val activity: DanmakuListActivity) {

    fun prepare() {
        // Null or recycled entries are skipped. The entry's text is cast to String, so a
        // non-String text throws ClassCastException.
        danmakuItem?.takeUnless { it.isRecycled() }?.let { danmaku ->
            val avatar = activity.viewModel.findDanmakuById(id = danmaku.text as String)?.danmaku?.Avatar
            if (danmaku.tag != null) {
                if (!avatar.isNullOrEmpty()) {
                    val drawable = danmaku.tag as MyImageWare
                    Logger.debug(activity.TAG, "danmaku count = ${danmaku.y}  index=${danmaku.index} avatarUrl=$avatar  mapsize:${activity.mDanmakuView.p?.let { it.bitmaps.size }}")
                    // When p is null both sides are 0, and 0 < 0 is false, so no request is made.
                    if ((activity.mDanmakuView.p?.let { it.bitmaps.size } ?: 0) < (activity.mDanmakuView.p?.maxSize ?: 0)) {
                        val builder = ImageRequest.ImageRequestBuilder(avatar + "-s150")
                        builder.circleCrop()
                        // The requested size matches the tag's size, so the loaded bitmap fits the
                        // space the entry reserves.
                        builder.size = Point(drawable.size.width, drawable.size.height)
                        val callback = object : LoadCallback<Bitmap>(activity) {
                            override fun onFailure() {
                            }

                            override fun onSuccess(entity: Bitmap) {
                                val map = activity.mDanmakuView.p
                                // Result codes: -2 no map, -1 map full, 1 key already present, 2
                                // newly stored. Only the positive codes start the ready action, so
                                // a bitmap for an already cached URL still refreshes the entry.
                                var add = -2
                                if (map != null) {
                                    // The map is checked again because other loads may have filled
                                    // it since the check before the request; with maxSize 10 and
                                    // 10 entries the bitmap is dropped.
                                    add = if (map.bitmaps.size >= map.maxSize) {
                                        -1
                                    } else {
                                        val key = avatar
                                        if (map.bitmaps.containsKey(key)) {
                                            1 // contains
                                        } else {
                                            map.bitmaps.put(key, entity)
                                            2 // add
                                        }
                                    }
                                }
                                Logger.info(activity.TAG, "danmaku setImageBitmap  url:$avatar++${entity.hashCode()}    add:$add  mapsize:${activity.mDanmakuView.p?.let { it.bitmaps.size }}")
                                if (add > 0) {
                                    // Each success creates a new MainScope and calls invokeSuspend
                                    // directly, running the ready action on the main thread.
                                    MainScope().launch { DanmakuViewReadyAction(danmaku, drawable, activity, null).invokeSuspend(Unit) }
                                }
                            }
                        }
                        ImageLoader.INSTANCE.engine.loadInto(callback, ImageRequest(builder))
                    }
                }
            }
        }
    }
}
