/*
 * Collects the view model's playAudioPlus flow and sets the volume seek bar's progress to each
 * emitted value; it suspends until that flow completes, so it must run in a coroutine.
 */
package app.guide

import com.evmeria.android.ilisten.watch.play.ui.VolumeActivity
import com.evmeria.android.ilisten.watch.utils.view.VerticalSeekBar
import kotlinx.coroutines.flow.collectLatest
import app.nav.ResourceIds

class VolumePlusCollector(
    private val activity: VolumeActivity
) {

    suspend fun playAudioPlus() {

        val flow = activity.viewModel.playAudioPlus()

        flow.collectLatest { progress ->

            (activity.findCachedViewById(ResourceIds.play_volumn_seek_bar) as VerticalSeekBar)
                .progress = progress
        }
    }
}
