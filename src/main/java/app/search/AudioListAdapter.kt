/*
 * Binds ExtendedContent items to the experience row layout: a dot tinted by content type, a tag
 * header shown only where the tag changes, a cover whose aspect depends on type, and either a
 * description or a five-star row. Items come from the differ in BaseListAdapter. The header check
 * reads the previous item from differ.currentList, so it relies on that list matching the bound
 * positions. Each row's click goes through AdapterClickListener with code 1 and this adapter.
 */
package app.search

import recycler.BaseListAdapter
import recycler.BaseViewHolder
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemExperienceBinding
import app.vo.ExtendedContent
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.time.ui.TimeAllExperienceListActivity
import imageloader.ImageRequest
import id.ListItem
import androidx.core.widget.ImageViewCompat

class AudioListAdapter(context: TimeAllExperienceListActivity) : BaseListAdapter<ExtendedContent>() {
    @JvmField
    var listener: OnAudioClickListener? = null
    /**
     * The constructor takes the activity but keeps it only as a Context.
     */
    val context: Context = context

    // Dot colour for each content type
    private val colorMap: Map<Int, Int> by lazy(ColorMapInitializer(this))

    override fun onCreateViewHolder(
        parent: RecyclerView,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return AudioViewHolder(ItemExperienceBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    inner class AudioViewHolder(val binding: ItemExperienceBinding) : BaseViewHolder(binding) {
        override fun onBindViewHolder(data: ListItem, position: Int) {
            val item = data as ExtendedContent
            binding.dot.setVisibility(View.VISIBLE)
            // Unknown types fall back to the colour for key 12, and to -1 if that key is missing
            // too. The map is built once, on the first bind, by ColorMapInitializer.
            val color = this@AudioListAdapter.colorMap[item.type]
                ?: this@AudioListAdapter.colorMap[12] ?: -1
            val colorStateList = ColorStateList.valueOf(color)
            ImageViewCompat.setImageTintList(binding.dot, colorStateList)
            val tagText = if (item.tag.isNullOrEmpty()) null else item.tag
            val feedDate = binding.feedDate
            // Every branch sets feedDate's text or visibility, because a recycled holder keeps
            // whatever the last item left. For example, tags A, A, B show headers at positions 0
            // and 2 only.
            if (tagText != null) {
                if (position != 0) {
                    val previous = this@AudioListAdapter.differ.currentList[position - 1]
                    if (item.tag == previous.tag) {
                        feedDate.setVisibility(View.GONE)
                    } else {
                        feedDate.setText(tagText)
                        feedDate.setVisibility(View.VISIBLE)
                    }
                } else {
                    feedDate.setText(tagText)
                    feedDate.setVisibility(View.VISIBLE)
                }
            } else {
                feedDate.setVisibility(View.GONE)
            }

            val layoutParams = binding.cover
                .getLayoutParams() as ConstraintLayout.LayoutParams
            // Set on every bind so a recycled cover does not keep the ratio of the item it showed
            // before.
            layoutParams.dimensionRatio = if (item.type == 1 || item.type == 2 || item.type == 6) "9:13" else "1:1"

            val cover = item.coverUrl ?: ""
            // The suffix is always appended, so a null coverUrl gives a request made of the suffix
            // alone, with the placeholder drawable.
            ImageRequest.ImageRequestBuilder("$cover-s150").apply {
                placeholder = R.drawable.shape_default_img_audio
            }.into(binding.cover)
            binding.name.setText(item.name)

            val num = item.position
            val num2 = binding.starLayout
            val num3 = binding.num
            // A negative position shows desc instead of the stars; zero and above show the star
            // row, even when no star ends up lit.
            if (num < 0) {
                num3.setText(item.desc)
                num3.setVisibility(View.VISIBLE)
                num2.setVisibility(View.GONE)
            } else {
                num3.setVisibility(View.GONE)
                num2.setVisibility(View.VISIBLE)

                val star1 = binding.star1
                val star2 = binding.star2
                val star3 = binding.star3
                val star4 = binding.star4
                val star5 = binding.star5
                // Each star covers two points: 1–2 lights one star and 9–10 lights five. 0 and
                // values above 10 match no numbered branch, so no stars are lit.
                when (num) {
                    // All five stars are set in each branch so a recycled row shows no stale
                    // selection; for example, position 6 selects stars one to three.
                    1, 2 -> {
                        star1.setSelected(true)
                        star2.setSelected(false)
                        star3.setSelected(false)
                        star4.setSelected(false)
                        star5.setSelected(false)
                    }

                    3, 4 -> {
                        star1.setSelected(true)
                        star2.setSelected(true)
                        star3.setSelected(false)
                        star4.setSelected(false)
                        star5.setSelected(false)
                    }

                    5, 6 -> {
                        star1.setSelected(true)
                        star2.setSelected(true)
                        star3.setSelected(true)
                        star4.setSelected(false)
                        star5.setSelected(false)
                    }

                    7, 8 -> {
                        star1.setSelected(true)
                        star2.setSelected(true)
                        star3.setSelected(true)
                        star4.setSelected(true)
                        star5.setSelected(false)
                    }

                    9, 10 -> {
                        star1.setSelected(true)
                        star2.setSelected(true)
                        star3.setSelected(true)
                        star4.setSelected(true)
                        star5.setSelected(true)
                    }

                    else -> {
                        star1.setSelected(false)
                        star2.setSelected(false)
                        star3.setSelected(false)
                        star4.setSelected(false)
                        star5.setSelected(false)
                    }
                }
            }

            binding.rootView.setOnClickListener(
                AdapterClickListener(
                    1,
                    this@AudioListAdapter,
                    item))
        }
    }

    interface OnAudioClickListener {
        fun onAudioClick(audio: ExtendedContent)
    }
}
