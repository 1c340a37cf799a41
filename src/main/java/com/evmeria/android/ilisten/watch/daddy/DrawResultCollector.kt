/*
 * Applies each draw result from the view model's petState flow to DaddyGiftActivity's views and
 * flags. LOADING shows the progress bar and sets loading. SUCCESS with data reveals the open box
 * and branches on win or loss. ERROR clears loading and shows the message. loading and drawn are
 * the flags that the activity's tap handler checks before it starts another draw.
 */
package com.evmeria.android.ilisten.watch.daddy

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.evmeria.android.ilisten.watch.R
import settings.PetRuntimeSettings
import ext.hide
import imageloader.ImageRequest
import kotlinx.coroutines.flow.FlowCollector
import app.story.model.LotteryResult
import resource.Resource
import resource.ResultCodes
import util.ToastUtils
import ui.ViewInflater

internal class DrawResultCollector(private val activity: DaddyGiftActivity) : FlowCollector<Resource<LotteryResult>?> {
    override suspend fun emit(value: Resource<LotteryResult>?) {
        // A null emission gives a null status, which falls into the empty else branch.
        when (value?.status) {
            ResultCodes.LOADING -> {
                (activity.findCachedView(R.id.mProgressBar) as ProgressBar).isVisible = true
                activity.loading = true;
            }
            ResultCodes.SUCCESS -> {
                activity.loading = false
                (activity.findCachedView(R.id.mProgressBar) as ProgressBar).hide()
                val lotteryResult: LotteryResult? = value?.data
                if (lotteryResult != null) {
                    // Marked drawn only when data is present; a SUCCESS with null data hides the
                    // progress bar but still allows another tap.
                    activity.drawn = true
                    ImageRequest.ImageRequestBuilder(ViewInflater.buildScaledUrl(StringBuilder(),
                        PetRuntimeSettings.lotteryBoxOpen?:"", 0.7f))
                        .into(activity.findCachedView(R.id.ivDrawBox) as ImageView)
                    (activity.findCachedView(R.id.tvOpenDrawBox) as TextView).hide()
                    (activity.findCachedView(R.id.button) as TextView).isVisible = true
                    (activity.findCachedView(R.id.clBoxContent) as ConstraintLayout).isVisible = true
                    if (lotteryResult.isWin) {
                        (activity.findCachedView(R.id.tv_msg) as TextView).text =
                            lotteryResult.prizeName
                        ImageRequest.ImageRequestBuilder(ViewInflater.buildScaledUrl(StringBuilder(),
                            lotteryResult.prize_img.orEmpty(), 0.7f))
                            .into(activity.findCachedView(R.id.ivBoxContent) as ImageView)
                        // A win is claimed straight away with false. The button then claims again
                        // with true, and ClaimResultCollector closes the screen only on that
                        // second kind of result.
                        activity.receivePrize(lotteryResult, false)
                        (activity.findCachedView(R.id.button) as TextView).setOnClickListener {
                            activity.receivePrize(lotteryResult, true)
                        }
                    } else {
                        // A loss counts as finished at once, so back or swipe-right close the
                        // screen without the exit dialog.
                        activity.finished = true
                        (activity.findCachedView(R.id.tv_msg) as TextView).text = "谢谢参与"
                        (activity.findCachedView(R.id.ivBoxContent) as ImageView).setImageResource(
                            R.drawable.icon_no_prize
                        )
                        (activity.findCachedView(R.id.button) as TextView).setOnClickListener { activity.finish() }
                    }
                }
            }
            ResultCodes.ERROR -> {
                // drawn is left false here, so the user can tap the box again to retry.
                activity.loading = false
                (activity.findCachedView(R.id.mProgressBar) as ProgressBar).hide()
                ToastUtils.show(value?.message)
            }
            else -> {}
        }
    }
}
