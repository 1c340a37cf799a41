/*
 * Sizes a plaza row's picture to the full screen width, with a height that keeps the entry's
 * pageSize-to-page proportion, then loads the entry's label plus the adapter's large-image suffix
 * into it. PlazaItemBindJob is the coroutine block that runs fillPlazaItem. The size is computed
 * on the caller's dispatcher, and the view work is done on Main.
 */
package app.plaza.adapter

import app.core.AppGlobals
import app.plaza.model.ItemGroup
import imageloader.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.DisplayUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun PlazaAdapter.PlazaViewHolder.fillPlazaItem(
    itemData: ItemGroup.Entry,
    adapter: PlazaAdapter
) {
    val screenWidth = DisplayUtils.getScreenSize(AppGlobals.getApplication()).width
    // 基于 width 计算 height
    val height = (screenWidth + 0.0f) / itemData.page * (itemData.pageSize)

    // Layout params and the image request touch the view, so they run on the main thread.
    withContext(Dispatchers.Main) {
        val itemLayoutParams = this@fillPlazaItem.actionIcon.layoutParams
        itemLayoutParams.width = screenWidth.toInt()
        itemLayoutParams.height = height.toInt()
        this@fillPlazaItem.actionIcon.layoutParams = itemLayoutParams
        val activity = adapter.activity
        if (activity != null) {
            // The row is still sized when the activity is destroyed or the label is empty; only
            // the image load is skipped.
            if (!activity.isDestroyed && !itemData.label.isNullOrEmpty()) {
                val imgUrl = "${itemData.label}${adapter.largeImageSuffix}"
                ImageRequest
                    .ImageRequestBuilder(imgUrl)
                    .into(this@fillPlazaItem.actionIcon)
            }
        }
    }
}

/**
 * The rest of a plaza row's bind, started by PlazaAdapter.onBindViewHolder off the main thread:
 * sizes the row and loads its picture.
 */
class PlazaItemBindJob(
    private val holder: PlazaAdapter.PlazaViewHolder,
    private val entry: ItemGroup.Entry,
    private val adapter: PlazaAdapter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        holder.fillPlazaItem(entry, adapter)
    }
}
