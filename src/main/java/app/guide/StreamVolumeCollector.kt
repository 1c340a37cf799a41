/*
 * Collects the view model's stream volume flow and applies each pair to the volume seek bar: the
 * second value becomes the bar's maximum and is kept in VolumeActivity.lastVolume, the first
 * becomes its progress.
 */
package app.guide

import com.evmeria.android.ilisten.watch.play.ui.VolumeActivity
import com.evmeria.android.ilisten.watch.utils.view.VerticalSeekBar
import kotlinx.coroutines.flow.collectLatest
import app.nav.ResourceIds

class StreamVolumeCollector(
    private val activity: VolumeActivity
) {

    suspend fun getStreamVolume() {

        val flow = activity.viewModel.getStreamVolume()

        flow.collectLatest { pair ->

            (activity.findCachedViewById(ResourceIds.play_volumn_seek_bar) as VerticalSeekBar).max =
                pair.second

            VolumeActivity.lastVolume =
                pair.second

            (activity.findCachedViewById(ResourceIds.play_volumn_seek_bar) as VerticalSeekBar).progress =
                pair.first
        }
    }
}
