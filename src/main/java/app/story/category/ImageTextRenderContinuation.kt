/*
 * Sizes a grid cell's image and share overlay from the screen width, the column count and the
 * item's image dimensions. It then applies the size and loads the image, or a default drawable, on
 * the main dispatcher. Each step is skipped once the adapter's activity is destroyed.
 */
package app.story.category

import app.core.AppGlobals
import com.evmeria.android.ilisten.watch.R
import com.seldatra.android.common.util.ImageSizes
import imageloader.ImageLoader
import model.ImageTextItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.DisplayUtils

suspend inline fun ImageTextAdapter.renderImageText(
    data: ImageTextItem,
    holder: ImageTextAdapter.ImageTextViewHolder,
) {
    // 初始化 imageview 宽高
    val gridSpan = data.columns.takeIf { it == 1 || it == 2 } ?: 3
    val lp = holder.binding.itemGridCateImg.layoutParams
    val shareLp = holder.binding.itemShareView.viewShare.layoutParams
    val dm = DisplayUtils.getDisplayMetrics(AppGlobals.getApplication())
    val itemWidth = dm.widthPixels / gridSpan.toFloat()
    lp.width = itemWidth.toInt()
    shareLp.width = lp.width

    // With itemWidth 540, aspectRatio 1080 and imageHeight 720, the ratio is 0.5 and the height is
    // 360.
    val ratio = itemWidth * 1.0f / data.aspectRatio
    lp.height = (data.imageHeight * ratio).toInt()
    shareLp.height = (data.imageHeight * ratio).toInt()
    // 加载图片
    if (activity?.isDestroyed == false) {
        // The size math runs on the caller's dispatcher, while the view changes and image loads
        // run on Main. Only lp is assigned back to its view; shareLp is only changed in place.
        withContext(Dispatchers.Main) {
            // 设置宽高
            holder.binding.itemGridCateImg.layoutParams = lp
            // 加载图片
            val url = data.imageUrl
            if (url.isNullOrEmpty()) {
                // takeIf checks the activity again, because it can be destroyed after the outer
                // check. When it returns null, into is skipped.
                ImageLoader.with(R.drawable.image_text_default_img).fallback(R.drawable.image_text_default_img)
                    .takeIf { activity?.isDestroyed == false }?.into(holder.binding.itemGridCateImg)
            } else {
                val imgUrl: String
                // A GIF URL gets the same size suffix as other URLs; only the string building
                // differs.
                if (url.endsWith(".gif")) {
                    imgUrl = url + ImageSizes.sizeSuffix(1.0f)
                    ImageLoader.with(imgUrl).fallback(R.drawable.image_text_default_img)
                        .takeIf { activity?.isDestroyed == false }?.into(holder.binding.itemGridCateImg)
                } else {
                    imgUrl = buildString { append(url).append(ImageSizes.sizeSuffix(1.0f)) }
                        ImageLoader.with(imgUrl).fallback(R.drawable.image_text_default_img)
                        .takeIf { activity?.isDestroyed == false }?.into(holder.binding.itemGridCateImg)
                }

            }
        }
    }
}
