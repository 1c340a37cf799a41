/*
 * Collects the view model's playAudioMinus flow and writes each emitted value straight into the
 * volume seek bar's progress; the call suspends for as long as the flow keeps emitting.
 */
package app.guide

import com.evmeria.android.ilisten.watch.play.ui.VolumeActivity
import com.evmeria.android.ilisten.watch.utils.view.VerticalSeekBar
import kotlinx.coroutines.flow.collectLatest
import app.nav.ResourceIds

class VolumeMinusCollector(
    private val activity: VolumeActivity
) {

    suspend fun playAudioMinus() {

        val flow = activity.viewModel.playAudioMinus()

        flow.collectLatest { progress ->

            (activity.findCachedViewById(ResourceIds.play_volumn_seek_bar) as VerticalSeekBar)
                .progress = progress
        }
    }
}
