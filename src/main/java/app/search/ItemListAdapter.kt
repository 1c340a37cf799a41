/*
 * Binds PositionedContent items to the experience row layout: a cover whose aspect depends on
 * type, the name, and either the description or a five-star row driven by position. Unlike
 * AudioListAdapter it draws no dot and no tag header. Here the tag only decides, together with
 * position, whether the description replaces the stars. Each row's click goes to
 * AdapterClickListener with code 3 and this adapter.
 */
package app.search

import recycler.BaseListAdapter
import recycler.BaseViewHolder
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemExperienceBinding
import app.vo.PositionedContent
import com.evmeria.android.ilisten.watch.R
import imageloader.ImageRequest
import id.ListItem

class ItemListAdapter : BaseListAdapter<PositionedContent>() {
    @JvmField
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(
        parent: RecyclerView,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ItemViewHolder(ItemExperienceBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    inner class ItemViewHolder(val binding: ItemExperienceBinding) : BaseViewHolder(binding) {
        override fun onBindViewHolder(data: ListItem, position: Int) {
            val item = data as PositionedContent
            val layoutParams = binding.cover
                .getLayoutParams() as ConstraintLayout.LayoutParams
            // Types 1, 2 and 6 get a 9:13 cover and all others 1:1. The ratio is written on every
            // bind so a recycled holder drops the ratio of its last item.
            layoutParams.dimensionRatio = if (item.type == 1 || item.type == 2 || item.type == 6) "9:13" else "1:1"

            val cover = item.coverUrl ?: ""
            // The suffix goes on even when coverUrl is null, which leaves a request of the suffix
            // alone with the placeholder drawable.
            ImageRequest.ImageRequestBuilder("$cover-s150").apply {
                placeholder = R.drawable.shape_default_img_audio
            }.into(binding.cover)
            binding.name.setText(item.name)

            val tag = item.tag
            val num = item.position
            val num2 = binding.starLayout
            val num3 = binding.num
            // Desc text replaces the stars only when the tag is empty and the position is
            // negative. A non-empty tag with a negative position shows the star row with no star
            // lit.
            if (tag.isNullOrEmpty() && num < 0) {
                num3.setText(item.desc)
                num3.setVisibility(View.VISIBLE)
                num2.setVisibility(View.GONE)
            } else {
                // Example: a null tag with position -1 shows desc. A set tag with position -1
                // shows the star row, as does any tag with position 4, which lights two stars.
                num3.setVisibility(View.GONE)
                num2.setVisibility(View.VISIBLE)

                // This is read again from item, so it equals num above. The else branch covers
                // every negative value that a non-empty tag lets through.
                val position = item.position
                val activated = binding.star1
                val activated2 = binding.star2
                val activated3 = binding.star3
                val activated4 = binding.star4
                val activated5 = binding.star5
                // Each star covers two points: 1–2 lights one star and 9–10 lights five. Other
                // values light no star.
                when (position) {
                    // Every branch writes all five stars, because a holder reused from a
                    // higher-rated row would otherwise keep its extra stars selected; position 8
                    // selects stars one to four.
                    1, 2 -> {
                        activated.setSelected(true)
                        
                        activated2.setSelected(false)
                        
                        activated3.setSelected(false)
                        
                        activated4.setSelected(false)
                        
                        activated5.setSelected(false)
                    }

                    3, 4 -> {
                        activated.setSelected(true)
                        
                        activated2.setSelected(true)
                        
                        activated3.setSelected(false)
                        
                        activated4.setSelected(false)
                        
                        activated5.setSelected(false)
                    }

                    5, 6 -> {
                        activated.setSelected(true)
                        
                        activated2.setSelected(true)
                        
                        activated3.setSelected(true)
                        
                        activated4.setSelected(false)
                        
                        activated5.setSelected(false)
                    }

                    7, 8 -> {
                        activated.setSelected(true)
                        
                        activated2.setSelected(true)
                        
                        activated3.setSelected(true)
                        
                        activated4.setSelected(true)
                        
                        activated5.setSelected(false)
                    }

                    9, 10 -> {
                        activated.setSelected(true)
                        
                        activated2.setSelected(true)
                        
                        activated3.setSelected(true)
                        
                        activated4.setSelected(true)
                        
                        activated5.setSelected(true)
                    }

                    else -> {
                        activated.setSelected(false)
                        
                        activated2.setSelected(false)
                        
                        activated3.setSelected(false)
                        
                        activated4.setSelected(false)
                        
                        activated5.setSelected(false)
                    }
                }
            }

            // The listener is set on every bind with the current item, so a reused holder reports
            // the item it now shows.
            binding.rootView.setOnClickListener(
                AdapterClickListener(
                    3,
                    this@ItemListAdapter,
                    item))
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: PositionedContent)
    }
}
