/*
 * Binds PositionedContent items on the search start list to three kinds of row: a section title,
 * an audio item with a cover, and a bottom change button. getItemViewType maps each item's
 * itemType to a view type. onCreateViewHolder inflates the matching layout and wraps the root and
 * one key child in a SwitchableViewBinding. Each holder casts secondaryView back to that child's
 * concrete type. Item clicks and the change button are passed on to the optional listener.
 */
package app.search

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseListAdapter
import recycler.BaseViewHolder
import id.ListItem
import app.ui.binding.SwitchableViewBinding
import androidx.viewbinding.ViewBindings
import app.vo.PositionedContent
import com.evmeria.android.ilisten.watch.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import imageloader.ImageRequest

class SearchStartAdapter : BaseListAdapter<PositionedContent>() {
    @JvmField
    var listener: ItemClickListener? = null

    /**
     * Example: itemType -1 gives view type 0 (title), 12 gives 2 (button), and anything else, such
     * as 6, gives 1 (audio item).
     */
    override fun getItemViewType(position: Int): Int {
        val pos = differ.currentList[position].itemType
        return when (pos) {
            -1 -> 0
            12 -> 2
            else -> 1
        }
    }

    /**
     * The branches must match the view types from getItemViewType, because each holder casts
     * secondaryView to the type created here.
     */
    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tim_search_title, parent, false)
                    ?: throw NullPointerException("rootView")
                // The title layout's root must itself be an AppCompatTextView, and it is passed as
                // both root and secondary view.
                val titleView = view as AppCompatTextView
                val binding = SwitchableViewBinding(titleView, titleView, 2)
                TitleHolder(binding)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tim_search_bottom_btn, parent, false)
                // findChildViewById returns null when the id is missing, and that null is turned
                // into an exception naming the resource.
                val button = ViewBindings.findChildViewById(view, R.id.btnChange) as MaterialButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.btnChange)
                    )
                // The button layout's root must be a ConstraintLayout, or this cast throws.
                val binding = SwitchableViewBinding(view as ConstraintLayout, button, 0)
                BottomButtonHolder(binding)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tim_search_start, parent, false)
                val cover = ViewBindings.findChildViewById(view, R.id.ivCover) as ShapeableImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ivCover)
                    )
                val binding = SwitchableViewBinding(view as ConstraintLayout, cover, 1)
                AudioItemHolder(binding)
            }
        }
    }

    inner class AudioItemHolder(val binding: SwitchableViewBinding) : BaseViewHolder(binding) {

        override fun onBindViewHolder(data: ListItem, position: Int) {
            val item = data as PositionedContent
            // The cast only succeeds when ivCover sits directly inside a ConstraintLayout.
            val params = (binding.secondaryView as ShapeableImageView).layoutParams as ConstraintLayout.LayoutParams
            // itemType 1, 2 or 6 gets a portrait 9:13 cover, and any other type, for example 3,
            // gets a square 1:1 cover.
            params.dimensionRatio = if (item.itemType == 1 || item.itemType == 2 || item.itemType == 6) "9:13" else "1:1"
            // A null remark yields just "-s150" as the URL, and the default drawable is used when
            // loading fails.
            val url = (item.remark ?: "") + "-s150"
            val request = ImageRequest.ImageRequestBuilder(url)
            request.defaultId = R.drawable.shape_default_img_audio
            request.into(binding.secondaryView as ShapeableImageView)
            // listener is read when the click happens, so a listener set after binding still
            // receives the click.
            binding.root.setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }
    inner class TitleHolder(val binding: SwitchableViewBinding) : BaseViewHolder(binding) {
        override fun onBindViewHolder(data: ListItem, position: Int) {
            val item = data as PositionedContent
            (binding.secondaryView as AppCompatTextView).text = item.name
        }
    }
    inner class BottomButtonHolder(val binding: SwitchableViewBinding) : BaseViewHolder(binding) {
        override fun onBindViewHolder(data: ListItem, position: Int) {
            // The cast throws ClassCastException for any item that is not a PositionedContent.
            data as PositionedContent
            (binding.secondaryView as MaterialButton).setOnClickListener {
                listener?.onChangeClick()
            }
        }
    }

    /**
     * Receives item taps from audio rows and taps on the bottom change button.
     */
    interface ItemClickListener {
        fun onItemClick(item: PositionedContent)
        fun onChangeClick()
    }
}
