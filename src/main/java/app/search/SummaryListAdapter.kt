/*
 * Binds TypeSummaryVO entries to TypeSummaryView rows: a title, a count capped at 999+, and a fan
 * of cover images laid out from the view's ratio, offset and scale tables. Binding runs in a fixed
 * order. The style first picks a layout for every cover, all covers are then hidden, and only
 * covers matched by a list entry are shown with that entry's remark image. An empty list shows the
 * divider with its summary background instead. Clicks go to AdapterClickListener with code 2 and
 * this adapter.
 */
package app.search

import recycler.BaseListAdapter
import recycler.BaseViewHolder
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TypeSummaryBinding
import app.vo.TypeSummaryVO
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.time.view.TypeSummaryView
import imageloader.ImageRequest
import id.ListItem

class SummaryListAdapter : BaseListAdapter<TypeSummaryVO>() {
    @JvmField
    var listener: OnSummaryClickListener? = null

    override fun onCreateViewHolder(
        parent: RecyclerView,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The layout's root must be a TypeSummaryView, or the cast below fails. The elvis throws
        // NullPointerException if inflate returns null.
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_time_machine_sort_view, parent, false)
            ?: throw NullPointerException("rootView")
        return SummaryViewHolder(TypeSummaryBinding(inflate as TypeSummaryView))
    }

    inner class SummaryViewHolder(val binding: TypeSummaryBinding) : BaseViewHolder(binding) {
        override fun onBindViewHolder(data: ListItem, position: Int) {
            val summary = data as TypeSummaryVO
            val typeSummaryView = binding.summary
            val summaryBinding = typeSummaryView.binding
            summaryBinding.subtitleText.setText(summary.title ?: "")
            val count = summary.count
            // For example, 1000 shows 999+ while 999 shows 999.
            val titleText = if (count > 999) "999+" else count.toString()
            summaryBinding.titleText.setText(titleText)
            val isStyleS = summary.style == "S"
            // Style S lays out only the first three covers, square, with the large offset and
            // scale tables, and hides the rest. Any other style gives every cover the tall ratio
            // and the small tables. A table shorter than covers gives 0.0 for the missing index.
            if (isStyleS) {
                var index = 0
                for (cover in typeSummaryView.covers) {
                    if (index < 3) {
                        val layoutParams = cover
                            .getLayoutParams() as ConstraintLayout.LayoutParams
                        layoutParams.dimensionRatio = typeSummaryView.squareRatio
                        val offset = typeSummaryView.largeOffsets.getOrNull(index) ?: 0.0f
                        layoutParams.horizontalBias = offset
                        val scale = typeSummaryView.largeScales.getOrNull(index) ?: 0.0f
                        layoutParams.matchConstraintPercentHeight = scale
                    } else {
                        cover.setVisibility(View.GONE)
                    }
                    index++
                }
            } else {
                var index = 0
                for (cover in typeSummaryView.covers) {
                    if (index >= 3) {
                        cover.setVisibility(View.VISIBLE)
                    }
                    val layoutParams = cover
                        .getLayoutParams() as ConstraintLayout.LayoutParams
                    layoutParams.dimensionRatio = typeSummaryView.tallRatio
                    val offset = typeSummaryView.smallOffsets.getOrNull(index) ?: 0.0f
                    layoutParams.horizontalBias = offset
                    val scale = typeSummaryView.smallScales.getOrNull(index) ?: 0.0f
                    layoutParams.matchConstraintPercentHeight = scale
                    index++
                }
            }

            // Runs after the layout loops, so every cover starts hidden whatever the style branch
            // set, and only the loop below shows covers again.
            for (covering in typeSummaryView.covers) {
                covering.setVisibility(View.GONE)
            }

            val isListEmpty = summary.list.isNullOrEmpty()
            val divider = summaryBinding.divider
            if (!isListEmpty) {
                divider.setVisibility(View.GONE)
                var index = 0
                // Entries map to covers by index. Entries past covers.size are skipped, and so are
                // entries from index 3 under style S. A null or empty remark loads an empty URL
                // with the placeholder drawable.
                for (contentItem in summary.list ?: emptyList()) {
                    val imageView = typeSummaryView.covers.getOrNull(index)
                    if (imageView != null && !(isStyleS && index >= 3)) {
                        val remark = contentItem?.remark
                        val imageUrl = if (!remark.isNullOrEmpty()) {
                            "$remark-s150"
                        } else {
                            ""
                        }
                        ImageRequest.ImageRequestBuilder(imageUrl).apply {
                            placeholder = R.drawable.shape_default_img_audio
                        }.into(imageView)
                        imageView.setVisibility(View.VISIBLE)
                    }
                    index++
                }
            } else {
                divider.setBackground(typeSummaryView.getResources().getDrawable(R.drawable.tim_bg_summary_item))
                divider.setVisibility(View.VISIBLE)
            }

            // The click listener wraps the bound summary, so it is replaced on each bind.
            binding.summary.setOnClickListener(
                AdapterClickListener(
                    2,
                    this@SummaryListAdapter,
                    summary))
        }
    }

    interface OnSummaryClickListener {
        fun onSummaryClick(summary: TypeSummaryVO)
    }
}
