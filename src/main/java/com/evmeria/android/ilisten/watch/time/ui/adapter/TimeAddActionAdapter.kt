/*
 * Renders a flat list of questions and options as plain TextViews built in code: view type 0 is a
 * question title and type 1 is an option. Binding an option colours it by checked and sets a click
 * that passes the option and its opposite checked state to the listener. The listener makes the
 * change itself. The diff callback matches items by identity and never reports equal contents, so
 * each submitted list rebinds every item that stays.
 */
package com.evmeria.android.ilisten.watch.time.ui.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.vo.BaseVO
import app.vo.OptionVO
import app.vo.QuestionVO
import com.evmeria.android.ilisten.watch.time.ui.TimeAddActionActivity

/**
 * The questions of an action plan, each followed by its options (ActionVO.qaList is that flat
 * list). A question is a title row; tapping an option toggles it and tells the listener.
 */
class TimeAddActionAdapter(private val listener: OnItemClickListener) :
    ListAdapter<BaseVO, RecyclerView.ViewHolder>(Diff) {

    var activity: TimeAddActionActivity? = null

    interface OnItemClickListener {
        fun onClickItemListener(item: OptionVO, isOpen: Boolean)
    }

    /**
     * Anything that is not a QuestionVO gets type 1, but onBindViewHolder fills only QuestionVO
     * and OptionVO items, so any other type keeps the text its recycled view held.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position) is QuestionVO) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Sizes are given in dp and converted with the display density: at density 2, the 32 dp
        // minimum option height becomes 64 px.
        val density = parent.resources.displayMetrics.density
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextColor(Color.WHITE)
            if (viewType == 0) {
                textSize = 14f
                setPadding(0, (6 * density).toInt(), 0, (4 * density).toInt())
            } else {
                textSize = 12f
                gravity = Gravity.CENTER
                minHeight = (32 * density).toInt()
            }
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = holder.itemView as TextView
        when (val item = getItem(position)) {
            is QuestionVO -> text.text = item.title
            is OptionVO -> {
                text.text = item.text
                // Checked options show in the accent colour, the others in a dark grey.
                text.setBackgroundColor(if (item.checked == true) Color.parseColor("#FFFFC107") else Color.parseColor("#FF3A3A52"))
                text.setTextColor(if (item.checked == true) Color.parseColor("#FF1B1B2F") else Color.WHITE)
                // A null checked counts as unchecked, so the first tap asks to open the option
                // (true).
                text.setOnClickListener { listener.onClickItemListener(item, item.checked != true) }
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<BaseVO>() {
        override fun areItemsTheSame(oldItem: BaseVO, newItem: BaseVO): Boolean = oldItem === newItem

        override fun areContentsTheSame(oldItem: BaseVO, newItem: BaseVO): Boolean = false
    }
}
