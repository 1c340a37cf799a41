/*
 * Collects the detail view model's report state and drives the details screen from it. Loading and
 * error statuses switch the lazily created scroll-state view. A successful report fills the cover,
 * subtitle, label, HTML description, score with its star row, and the button state.
 * DetailStateCollectJob only starts the collection, and DetailStateCollector does all the view
 * work on each emission. Most branches set both the shown and the hidden form of a view, because
 * the same views are reused across emissions.
 */
package app.time.flow

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import resource.Resource
import resource.ResultCodes
import app.vo.ReportBase
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.time.ui.TimeDetailsActivity
import imageloader.ImageLoader
import kotlinx.coroutines.flow.FlowCollector

class DetailStateCollectJob(
    private val activity: TimeDetailsActivity
) : FlowCollectJob() {

    override suspend fun collect() {
        activity.viewModel.detailState.collect(
            collector = DetailStateCollector(activity)
        )
    }

    private class DetailStateCollector(
        private val activity: TimeDetailsActivity
    ) : FlowCollector<Resource<ReportBase>?> {

        override suspend fun emit(value: Resource<ReportBase>?) {
            // Null emissions are dropped, and a status other than the three handled below leaves
            // the screen unchanged.
            value ?: return
            when (value.status) {

                ResultCodes.SUCCESS -> {
                    // Content is shown before the data is checked, so a successful result with
                    // null data leaves an empty content view.
                    activity.lazyScrollBinding.value.showContent()

                    // Nothing below runs when data is null. The cover's dimensionRatio comes
                    // straight from report.timeRange, which ConstraintLayout parses as a
                    // width:height string such as "16:9".
                    value.data?.also { report ->
                        (activity.binding.coverImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                            report.timeRange

                        activity.updateButtonState(
                            report.maxCount,
                            report.visible
                        )

                        // The cover URL is the title with "-s150" appended, so a null title still
                        // yields the bare suffix. A failed load shows shape_default_img_audio.
                        ImageLoader.load(
                            "${report.title.orEmpty()}-s150"
                        ).apply {
                            this.errorId = R.drawable.shape_default_img_audio
                        }.into(activity.binding.coverImage)

                        activity.binding.subtitleText.setText(report.subtitle)

                        // Label visibility is decided by report.url, not by the label itself, and
                        // the label text is only written in the visible branch.
                        activity.binding.labelText.visibility =
                            if (report.url.isNullOrEmpty()) View.GONE else {
                                activity.binding.labelText.setText(report.label)
                                View.VISIBLE
                            }

                        // A null bigData passes null to updateScore.
                        activity.updateScore(report.bigData?.actionCount)

                        // A non-empty report.color is parsed as HTML, with FROM_HTML_MODE_LEGACY
                        // on API 24 and above, and shows the tip view over the qr_desc_bottom_bg
                        // background. A null parse result, or a null or empty color, hides the
                        // tip, restores the rounded background and falls back to the
                        // tim_detail_comment_no text.
                        activity.binding.descText.setText(
                            report.color?.takeIf { it.isNotEmpty() }?.let {
                                activity.binding.descTipView.visibility = View.VISIBLE
                                activity.binding.descContainer
                                    .setBackgroundResource(R.drawable.qr_desc_bottom_bg)
                                (if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                                else Html.fromHtml(it))
                                    ?: run {
                                        activity.binding.descTipView.visibility = View.GONE
                                        activity.binding.descContainer
                                            .setBackgroundResource(R.drawable.shape_cate_head_bottom_rounded_bg)
                                        activity.getString(R.string.tim_detail_comment_no)
                                    }
                            } ?: run {
                                activity.binding.descTipView.visibility = View.GONE
                                activity.binding.descContainer
                                    .setBackgroundResource(R.drawable.shape_cate_head_bottom_rounded_bg)
                                activity.getString(R.string.tim_detail_comment_no)
                            })

                        // Only a score above zero is shown. For 8.5 the text is "8.5分": the first
                        // three characters, which are the number, are bold at 20dp, and the one
                        // remaining character is 10dp.
                        report.bigData?.score?.takeIf { it.toFloat() > 0F }?.also { score ->
                            SpannableString("${score.toFloat()}分").also { span ->
                                span.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    0,
                                    score.toFloat().toString().length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                span.setSpan(
                                    AbsoluteSizeSpan(20, true),
                                    0,
                                    score.toFloat().toString().length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                // This span covers everything after the number, which is just the
                                // trailing suffix.
                                span.setSpan(
                                    AbsoluteSizeSpan(10, true),
                                    score.toFloat().toString().length,
                                    span.toString().length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                            }.also { span ->
                                activity.binding.scoreText.setText(span)
                                activity.binding.scoreText.setTextColor(
                                    ContextCompat.getColor(activity, R.color.text_white)
                                )
                                // Stars are chosen from the score truncated to Int, so 8.5 becomes
                                // 8 and selects four stars, while 9 or 10 select all five.
                                // Truncation also turns 0.5 into 0, and 0, like any value above
                                // 10, falls to the empty else branch, so the stars keep whatever
                                // selection they had.
                                activity.binding.scoreLayout.visibility = View.VISIBLE
                                // One star per two score points
                                when (score.toFloat().toInt()) {
                                    1, 2 -> {
                                        activity.binding.star1.isSelected = true
                                        activity.binding.star2.isSelected = false
                                        activity.binding.star3.isSelected = false
                                        activity.binding.star4.isSelected = false
                                        activity.binding.star5.isSelected = false
                                    }
                                    3, 4 -> {
                                        activity.binding.star1.isSelected = true
                                        activity.binding.star2.isSelected = true
                                        activity.binding.star3.isSelected = false
                                        activity.binding.star4.isSelected = false
                                        activity.binding.star5.isSelected = false
                                    }
                                    5, 6 -> {
                                        activity.binding.star1.isSelected = true
                                        activity.binding.star2.isSelected = true
                                        activity.binding.star3.isSelected = true
                                        activity.binding.star4.isSelected = false
                                        activity.binding.star5.isSelected = false
                                    }
                                    7, 8 -> {
                                        activity.binding.star1.isSelected = true
                                        activity.binding.star2.isSelected = true
                                        activity.binding.star3.isSelected = true
                                        activity.binding.star4.isSelected = true
                                        activity.binding.star5.isSelected = false
                                    }
                                    9, 10 -> {
                                        activity.binding.star1.isSelected = true
                                        activity.binding.star2.isSelected = true
                                        activity.binding.star3.isSelected = true
                                        activity.binding.star4.isSelected = true
                                        activity.binding.star5.isSelected = true
                                    }
                                    else -> {

                                    }
                                }
                            }

                        } ?: run {
                            // A missing or non-positive score hides the whole score layout, but
                            // still resets its text to tim_detail_comment_empty and its colour to
                            // white_95.
                            activity.binding.scoreLayout.visibility = View.GONE
                            activity.binding.scoreText
                                .setText(activity.getString(R.string.tim_detail_comment_empty))
                            activity.binding.scoreText.setTextColor(
                                ContextCompat.getColor(activity, R.color.white_95)
                            )
                        }

                        // post waits until descText has been laid out, so its layout and ellipsis
                        // counts exist. Tapping the description container calls configureTopLayout
                        // only when the last visible line is ellipsized; a description that fits
                        // gets no listener here.
                        activity.binding.descText.post {
                            if (activity.binding.descText.layout.getEllipsisCount(
                                    activity.binding.descText.layout.lineCount - 1
                                ) > 0
                            ) {
                                activity.binding.descContainer.setOnClickListener {
                                    activity.configureTopLayout()
                                }
                            }
                        }
                    }
                }

                // A failed load replaces the screen with the network error view.
                ResultCodes.ERROR -> {
                    activity.lazyScrollBinding.value.showNetworkError()
                }

                // Loading shows the loading view, and a later SUCCESS switches back to content.
                ResultCodes.LOADING -> {
                    activity.lazyScrollBinding.value.showLoading()
                }
            }
        }

    }
}
