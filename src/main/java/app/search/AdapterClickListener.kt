package app.search

import android.view.View
import app.vo.ExtendedContent
import app.vo.PositionedContent
import app.vo.TypeSummaryVO

/**
 * Click on a bound item of the time machine lists: [kind] 1 is an AudioListAdapter item, 2 a
 * SummaryListAdapter card and 3 an ItemListAdapter item; the tap goes to that adapter's listener.
 */
class AdapterClickListener(val kind: Int, val adapter: Any, val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (adapter as AudioListAdapter).listener?.onAudioClick(item as ExtendedContent)
            2 -> (adapter as SummaryListAdapter).listener?.onSummaryClick(item as TypeSummaryVO)
            else -> (adapter as ItemListAdapter).listener?.onItemClick(item as PositionedContent)
        }
    }
}
