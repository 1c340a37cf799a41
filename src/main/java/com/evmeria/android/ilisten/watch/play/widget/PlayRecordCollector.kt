/*
 * Applies each (record, state) pair from the player's record flow to the panel's views. A non-null
 * record shows the play group with its name. A null record shows the no-data group and hides the
 * status icon and progress bar. States 3 and 6 keep the poster's rotate animator running and show
 * the playing tip. Any other state stops the animator, resets the poster rotation and shows the
 * paused tip.
 */
package com.evmeria.android.ilisten.watch.play.widget

import android.view.View
import app.model5.TitledItem
import com.evmeria.android.ilisten.watch.R
import imageloader.ImageLoader
import kotlinx.coroutines.flow.FlowCollector

class PlayRecordCollector(private val panel: PlayerPanel) : FlowCollector<Pair<TitledItem?, Int>> {
    override suspend fun emit(value: Pair<TitledItem?, Int>) {
        val itemRecord = value.first
        val noPlayDataGroup = panel.noPlayDataGroup
        val playGroup = panel.playGroup
        val playStatusIcon = panel.playStatusIcon
        val progressBar = panel.progressBar
        val posterImage = panel.posterImage
        val playStateText = panel.playStateText
        if (itemRecord != null) {
            noPlayDataGroup.visibility = View.GONE
            playGroup.visibility = View.VISIBLE
            // Title and description are joined with no separator, and a null part adds nothing.
            panel.playNameText.text = (itemRecord.title ?: "") + (itemRecord.description ?: "")
        } else {
            noPlayDataGroup.visibility = View.VISIBLE
            playGroup.visibility = View.GONE
            playStatusIcon.visibility = View.GONE
            progressBar.visibility = View.GONE
        }
        // The poster load runs even when there is no record; errorId sets the default circle image
        // shown when the load fails.
        ImageLoader.load(itemRecord?.subtitle ?: "").apply {
            circleCrop()
            errorId = R.drawable.default_img_circle
        }.into(posterImage)
        val state = value.second
        if (state != 0) {
            playStateText.text = ""
        }
        // States 3 and 6 count as playing; state 6 also shows the progress bar
        when (state) {
            3,
            6
            -> {
                // The animator starts only when it is stopped, so a rotation already running is
                // not restarted; a null animator does nothing.
                if (panel.rotateAnimator?.isRunning == false) {
                    panel.rotateAnimator?.start()
                }
                playStatusIcon.visibility = View.GONE
                progressBar.visibility = if (state == 6) View.VISIBLE else View.GONE
                playStateText.text = panel.activity.getString(R.string.main_tips_last_play_ing, "", "")
            }
            else
            -> {
                if (panel.rotateAnimator?.isRunning == true) {
                    panel.rotateAnimator?.cancel()
                }
                playStatusIcon.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                // Cancelling leaves the poster at whatever angle it had reached, so the rotation
                // is set back to upright.
                posterImage.rotation = 0f
                playStateText.text = panel.activity.getString(R.string.main_tips_last_play_pause, "", "")
            }
        }

    }
}
