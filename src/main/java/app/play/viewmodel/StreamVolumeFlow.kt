/*
 * Emits one (current, max) volume pair for the music stream. Each value falls back to 0 once the
 * view model's audioManager has been cleared.
 */
package app.play.viewmodel

import android.media.AudioManager
import kotlinx.coroutines.flow.FlowCollector

class StreamVolumeFlow constructor(val viewModel: VolumeViewModel){
    suspend operator fun invoke(collector: FlowCollector<Pair<Int, Int>>){
        val current = viewModel.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?:0
        val max = viewModel.audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?:0

        collector.emit(Pair(current,max))
    }
}
