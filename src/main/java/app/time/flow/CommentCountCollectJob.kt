/*
 * Collects the detail view model's comment-count flow and writes each number into the
 * comment-count text view through the tim_detail_comment_num format. It also stores the integer
 * count in activity.tempCount.
 */
package app.time.flow

import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.time.ui.TimeDetailsActivity
import kotlinx.coroutines.flow.FlowCollector

class CommentCountCollectJob(
    private val activity: TimeDetailsActivity
): FlowCollectJob() {

    override suspend fun collect() {
        activity.viewModel.commentCountState.collect(
            collector = CommentCountCollector(activity)
        )
    }

    private class CommentCountCollector(
        private val activity: TimeDetailsActivity
    ): FlowCollector<Number> {

        override suspend fun emit(value: Number) {
            val count = value.toInt()
            // Counts of zero or below show the tim_detail_comment_no string. A count of 42 becomes
            // "42条", and counts of 10000 or more go through decimalDown() and get a "万" suffix
            // instead.
            activity.binding.commentCountText.setText(
                activity.getString(
                    R.string.tim_detail_comment_num,
                    if(count <= 0) activity.getString(R.string.tim_detail_comment_no) else {
                        (if(count >= 10000) count.decimalDown().toString() + "万"
                        else count.toString()) + "条"
                    }
                )
            )
            activity.tempCount = count
        }
    }
}
