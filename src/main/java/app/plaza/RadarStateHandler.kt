/*
 * Applies radar data to PlazaFragment the first time a usable result arrives: the friend list, the
 * page and bubble colours, the two header images and the plaza list. A null resource is ignored,
 * and the branch is chosen by resource.code rather than by status. Code 1 only shows the message,
 * and any other code does nothing. Later results are skipped whenever the fragment already reports
 * a friend list adapter, so a second load does not repaint or resubmit anything.
 */
package app.plaza

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import resource.Resource
import app.plaza.model.ItemGroup
import util.ToastUtils
import com.evmeria.android.ilisten.watch.R
import daddy.DaddyManager
import imageloader.ImageRequest

class RadarStateHandler(
    private val fragment: PlazaFragment
) : (Resource<Any>?) -> Unit {

    override fun invoke(resource: Resource<Any>?) {
        if (resource == null) return
        val code = resource.code
        when (code) {
            0 -> {
                val data = resource.data as ItemGroup?
                if (data != null) {
                    // Only the first loaded data is applied
                    if (fragment.getFriendListAdapter() == null) {
                        fragment.isDataLoaded = true
                        DaddyManager.checkPetState()
                        fragment.setFriendListAdapter(data)
                        val bgColorHex = data.getTitle()
                        // The title is read as a colour string. Color.parseColor throws
                        // IllegalArgumentException for text it cannot read, which becomes null
                        // here and falls to the default below. Nothing is coloured when scrollRoot
                        // is null.
                        val parsedBgColor = try {
                            bgColorHex?.let { Color.parseColor(it) }
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                        if (parsedBgColor != null && fragment.scrollRoot != null) {
                            fragment.scrollRoot!!.setBackgroundColor(parsedBgColor)
                        } else if (fragment.scrollRoot != null) {
                            // This is the fallback colour when the title is null or cannot be parsed.
                            val defaultBgColor = Color.parseColor("#2C2966")
                            fragment.scrollRoot!!.setBackgroundColor(defaultBgColor)
                        }
                        val bubbleBgColorHex = data.getSubtitle()
                        // The subtitle replaces bubbleColor only when it parses; otherwise the
                        // fragment keeps its current bubbleColor, and applyBubbleBackground runs
                        // with that value either way.
                        if (bubbleBgColorHex != null && runCatching { Color.parseColor(bubbleBgColorHex) }.isSuccess) {
                            fragment.bubbleColor = bubbleBgColorHex
                        }
                        fragment.applyBubbleBackground(fragment.bubbleColor)
                        val inflatedView = fragment.inflatedView
                        if (inflatedView != null) {
                            // A null description or footer still builds a request made of the
                            // suffix alone. Both images are skipped when inflatedView is null.
                            val topBgUrl = data.getDescription() ?: ""
                            val topBgUrlWithSize = "$topBgUrl-s300"
                            ImageRequest.ImageRequestBuilder(topBgUrlWithSize).apply {
                                placeholder = R.drawable.ic_radar_top_bg
                            }.into(inflatedView.findViewById<View>(R.id.iv_radar_bg) as ImageView)

                            val diskUrl = data.getFooter() ?: ""
                            val diskUrlWithSize = "$diskUrl-s300"
                            ImageRequest.ImageRequestBuilder(diskUrlWithSize).apply {
                                placeholder = R.drawable.ic_radar_disk
                            }.into(inflatedView.findViewById<View>(R.id.iv_radar_ripple_bg) as ImageView)
                        }

                        // An empty or null entry list leaves the plaza adapter's current list as
                        // it is rather than clearing it.
                        if (!data.getEntries().isNullOrEmpty()) {
                            fragment.getPlazaAdapter().submitList(data.getEntries())
                        }
                    }
                }
            }
            1 -> {
                ToastUtils.show(resource.message)
            }
        }
    }
}
